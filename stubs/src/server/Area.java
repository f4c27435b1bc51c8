// Stand-in for the app's server: one area of its paths (accounts, home, find, contacts, ...).
package server;

public interface Area {
    /** Answer of handle for a path that is not this area's. */
    Object NONE = new Object();

    /**
     * Answers the data of path (any object Gson writes; null for none), or NONE when the path is
     * not this area's. Throws Req.Fail for an error answer.
     */
    Object handle(String path, Req r) throws Exception;
}
