// Stand-in for the card-recognition SDK's OcrServer (cn.ocrsdk.uploadSdk). It keeps each picture
// handed to it under a new carduuid and answers a query for a kept carduuid with its card as still
// being recognised (fields "0", audit 0): it recognises nothing. Other carduuids answer an error code.
package cn.ocrsdk.uploadSdk;

import android.app.Application;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class OcrServer {
    public static final int ERR_NO_CARD = -1;
    public static final int ERR_NO_PICTURE = -2;

    private static OcrServer server;

    /** The pictures taken for recognition, by carduuid. */
    private final Map<String, byte[]> pictures = new ConcurrentHashMap<>();

    public static synchronized OcrServer getServer(Application application) {
        if (server == null) {
            server = new OcrServer();
        }
        return server;
    }

    /** Takes the picture at path for recognition; answers its card under a new carduuid. */
    public void uploadImage(String path, OcrBackCards back) {
        String uuid = UUID.randomUUID().toString();
        try {
            pictures.put(uuid, Files.readAllBytes(new File(path).toPath()));
        } catch (Exception e) {
            back.onBack(ERR_NO_PICTURE, "picture not readable: " + path, new OcrCard[0]);
            return;
        }
        back.onBack(0, "", new OcrCard[]{recognising(uuid)});
    }

    public void getDataWithUUID(String[] uuids, OcrBackCards back) {
        List<OcrCard> cards = new ArrayList<>();
        for (String uuid : uuids) {
            if (uuid != null && pictures.containsKey(uuid)) {
                cards.add(recognising(uuid));
            }
        }
        if (cards.isEmpty()) {
            back.onBack(ERR_NO_CARD, "no card under this carduuid", new OcrCard[0]);
        } else {
            back.onBack(0, "", cards.toArray(new OcrCard[0]));
        }
    }

    private static OcrCard recognising(String uuid) {
        OcrCard card = new OcrCard();
        card.carduuid = uuid;
        card.fields = "0";
        return card;
    }
}
