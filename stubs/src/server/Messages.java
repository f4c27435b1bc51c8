// Stand-in for the app's server: the messages area (group chat pages, red packets).
package server;

import com.google.gson.JsonObject;

public class Messages implements Area {
    @Override
    public Object handle(String path, Req r) throws Exception {
        switch (path) {
            case "wqb/user/profile":
                return profile(r);
            default:
                return NONE;
        }
    }

    /** Another user as message.chat.bean.SingleUser (what a chat needs of its sender). */
    private static JsonObject profile(Req r) {
        r.user();
        JsonObject u = r.db.users.get(Long.parseLong(r.need("userId")));
        if (u == null) {
            throw new Req.Fail(Req.FAIL, "用户不存在");
        }
        JsonObject s = new JsonObject();
        s.addProperty("id", u.get("id").getAsString());
        s.add("name", u.get("truename"));
        s.add("heading", u.get("heading"));
        s.add("company", u.get("company"));
        s.add("job", u.get("job"));
        s.add("status", u.get("authenticationStatus"));
        return s;
    }
}
