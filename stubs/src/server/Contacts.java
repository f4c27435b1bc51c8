// Stand-in for the app's server: the contacts area (friends, requests, customers, cards, care, records, shield).
package server;

public class Contacts implements Area {
    @Override
    public Object handle(String path, Req r) throws Exception {
        switch (path) {
            default:
                return NONE;
        }
    }
}
