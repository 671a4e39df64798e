// Stand-in for the content server's address decoder: the request addresses stay hidden and are not decoded.
package unnamed;

public class StringDecoder {

    /** Returns the hidden string, unchanged, as a path on the server the property content.server.url names. */
    public static String decode(String s) {
        return System.getProperty("content.server.url", "http://localhost:8765") + "/" + s;
    }
}
