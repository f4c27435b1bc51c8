// Stand-in for the app's server: the personal area (profile pages, experience, collections, invitations, settings, feedback, reports).
package server;

public class Personal implements Area {
    @Override
    public Object handle(String path, Req r) throws Exception {
        switch (path) {
            default:
                return NONE;
        }
    }
}
