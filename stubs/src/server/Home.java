// Stand-in for the app's server: the home area (feed, posts, comments, praise, shares, industries).
package server;

public class Home implements Area {
    @Override
    public Object handle(String path, Req r) throws Exception {
        switch (path) {
            default:
                return NONE;
        }
    }
}
