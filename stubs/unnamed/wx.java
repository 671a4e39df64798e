// Stand-in for the ffmpeg library's load-binary callback. sx.a(wx) calls it on the main looper.
package unnamed;

public abstract class wx {
    /** Loading has started. */
    public void a() {
    }

    /** Loading failed (never called here: a missing binary throws by instead). */
    public void b() {
    }

    /** The binary is ready. */
    public void c() {
    }

    /** Loading is over (after a() and c()). */
    public void d() {
    }
}
