// Stand-in for a media-player library part (the caller builds a player from g00, a00 and b00 and drops it).
package unnamed;

public class b00 {
    public b00(a00 part) {
    }
}
