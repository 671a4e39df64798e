// Stand-in for a media-player library part (the caller builds a player from g00, a00 and b00 and drops it).
package unnamed;

public interface g00 {
}
