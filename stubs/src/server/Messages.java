// Stand-in for the app's server: the messages area (group chat pages, red packets).
package server;

public class Messages implements Area {
    @Override
    public Object handle(String path, Req r) throws Exception {
        switch (path) {
            default:
                return NONE;
        }
    }
}
