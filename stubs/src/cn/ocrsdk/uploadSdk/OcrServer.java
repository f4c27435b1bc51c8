// Stand-in for the card-recognition SDK's OcrServer (cn.ocrsdk.uploadSdk). The recognition server
// is not reachable from here: every query answers at once with an error code and no cards.
package cn.ocrsdk.uploadSdk;

import android.app.Application;

public class OcrServer {
    public static final int ERR_NO_SERVER = -1;

    private static OcrServer server;

    public static synchronized OcrServer getServer(Application application) {
        if (server == null) {
            server = new OcrServer();
        }
        return server;
    }

    public void getDataWithUUID(String[] uuids, OcrBackCards back) {
        back.onBack(ERR_NO_SERVER, "card-recognition server not reachable", new OcrCard[0]);
    }
}
