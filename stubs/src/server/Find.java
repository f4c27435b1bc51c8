// Stand-in for the app's server: the find area (activities, demands, groups, people, search).
package server;

public class Find implements Area {
    @Override
    public Object handle(String path, Req r) throws Exception {
        switch (path) {
            default:
                return NONE;
        }
    }
}
