/*
 * Maps bracketed emotion names to drawable resource ids for one emotion type and looks them up by
 * type. The static block fills the shared classic map once at class load, so both lookup methods
 * see it fully built. getImgByName resolves a single name to an id or -1, while getEmojiMap hands
 * back the whole table, or the shared empty map for any other type.
 */
package com.calvaza.playticketbar.base.emotionkeybord.utils;

import android.support.v4.util.ArrayMap;

import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.utils.LogUtil;

public class EmotionUtils {

    /**
     * Returned by getEmojiMap for any type other than the classic one; it is public and mutable,
     * so it stays empty only while no caller puts into it.
     */
    public static ArrayMap<String, Integer> EMPTY_MAP = new ArrayMap<>();

    /**
     * The only type value the switch statements below accept; any other int falls to their default
     * branches.
     */
    public static final int EMOTION_CLASSIC_TYPE = 0x0001; // 原创表情

    /**
     * Keys include the square brackets, so a lookup must pass the full bracketed token exactly as
     * stored, not the bare word.
     */
    public static ArrayMap<String, Integer> EMOTION_CLASSIC_MAP = new ArrayMap<>();

    static {
        // Fills the table at class load with 85 entries, each key paired with the drawable of the
        // same position, phiz1 through phiz85; since put replaces the value under an existing key,
        // adding a repeated key would keep only the later drawable.
        EMOTION_CLASSIC_MAP.put("[嘻嘻]", R.drawable.phiz1);
        EMOTION_CLASSIC_MAP.put("[哈哈]", R.drawable.phiz2);
        EMOTION_CLASSIC_MAP.put("[喜欢]", R.drawable.phiz3);
        EMOTION_CLASSIC_MAP.put("[晕]", R.drawable.phiz4);
        EMOTION_CLASSIC_MAP.put("[泪]", R.drawable.phiz5);
        EMOTION_CLASSIC_MAP.put("[馋嘴]", R.drawable.phiz6);
        EMOTION_CLASSIC_MAP.put("[抓狂]", R.drawable.phiz7);
        EMOTION_CLASSIC_MAP.put("[哼]", R.drawable.phiz8);
        EMOTION_CLASSIC_MAP.put("[可爱]", R.drawable.phiz9);
        EMOTION_CLASSIC_MAP.put("[怒]", R.drawable.phiz10);
        EMOTION_CLASSIC_MAP.put("[汗]", R.drawable.phiz11);
        EMOTION_CLASSIC_MAP.put("[微笑]", R.drawable.phiz12);
        //添加表情start
        EMOTION_CLASSIC_MAP.put("[睡觉]", R.drawable.phiz13);
        EMOTION_CLASSIC_MAP.put("[钱]", R.drawable.phiz14);
        EMOTION_CLASSIC_MAP.put("[偷笑]", R.drawable.phiz15);
        EMOTION_CLASSIC_MAP.put("[酷]", R.drawable.phiz16);
        EMOTION_CLASSIC_MAP.put("[衰]", R.drawable.phiz17);
        EMOTION_CLASSIC_MAP.put("[吃惊]", R.drawable.phiz18);
        EMOTION_CLASSIC_MAP.put("[怒骂]", R.drawable.phiz19);
        EMOTION_CLASSIC_MAP.put("[鄙视]", R.drawable.phiz20);
        EMOTION_CLASSIC_MAP.put("[挖鼻屎]", R.drawable.phiz21);
        EMOTION_CLASSIC_MAP.put("[色]", R.drawable.phiz22);
        EMOTION_CLASSIC_MAP.put("[鼓掌]", R.drawable.phiz23);
        EMOTION_CLASSIC_MAP.put("[悲伤]", R.drawable.phiz24);
        EMOTION_CLASSIC_MAP.put("[思考]", R.drawable.phiz25);
        EMOTION_CLASSIC_MAP.put("[生病]", R.drawable.phiz26);
        EMOTION_CLASSIC_MAP.put("[亲亲]", R.drawable.phiz27);
        EMOTION_CLASSIC_MAP.put("[抱抱]", R.drawable.phiz28);
        EMOTION_CLASSIC_MAP.put("[白眼]", R.drawable.phiz29);
        EMOTION_CLASSIC_MAP.put("[右哼哼]", R.drawable.phiz30);
        EMOTION_CLASSIC_MAP.put("[左哼哼]", R.drawable.phiz31);
        EMOTION_CLASSIC_MAP.put("[嘘]", R.drawable.phiz32);
        EMOTION_CLASSIC_MAP.put("[委屈]", R.drawable.phiz33);
        EMOTION_CLASSIC_MAP.put("[哈欠]", R.drawable.phiz34);
        EMOTION_CLASSIC_MAP.put("[敲打]", R.drawable.phiz35);
        EMOTION_CLASSIC_MAP.put("[疑问]", R.drawable.phiz36);
        EMOTION_CLASSIC_MAP.put("[挤眼]", R.drawable.phiz37);
        EMOTION_CLASSIC_MAP.put("[害羞]", R.drawable.phiz38);
        EMOTION_CLASSIC_MAP.put("[快哭了]", R.drawable.phiz39);
        EMOTION_CLASSIC_MAP.put("[拜拜]", R.drawable.phiz40);
        EMOTION_CLASSIC_MAP.put("[黑线]", R.drawable.phiz41);
        EMOTION_CLASSIC_MAP.put("[强]", R.drawable.phiz42);
        EMOTION_CLASSIC_MAP.put("[弱]", R.drawable.phiz43);
        EMOTION_CLASSIC_MAP.put("[给力]", R.drawable.phiz44);
        EMOTION_CLASSIC_MAP.put("[浮云]", R.drawable.phiz45);
        EMOTION_CLASSIC_MAP.put("[围观]", R.drawable.phiz46);
        EMOTION_CLASSIC_MAP.put("[威武]", R.drawable.phiz47);
        EMOTION_CLASSIC_MAP.put("[相机]", R.drawable.phiz48);
        EMOTION_CLASSIC_MAP.put("[汽车]", R.drawable.phiz49);
        EMOTION_CLASSIC_MAP.put("[飞机]", R.drawable.phiz50);
        EMOTION_CLASSIC_MAP.put("[爱心]", R.drawable.phiz51);
        EMOTION_CLASSIC_MAP.put("[奥特曼]", R.drawable.phiz52);
        EMOTION_CLASSIC_MAP.put("[兔子]", R.drawable.phiz53);
        EMOTION_CLASSIC_MAP.put("[熊猫]", R.drawable.phiz54);
        EMOTION_CLASSIC_MAP.put("[不要]", R.drawable.phiz55);
        EMOTION_CLASSIC_MAP.put("[ok]", R.drawable.phiz56);
        EMOTION_CLASSIC_MAP.put("[赞]", R.drawable.phiz57);
        EMOTION_CLASSIC_MAP.put("[勾引]", R.drawable.phiz58);
        EMOTION_CLASSIC_MAP.put("[耶]", R.drawable.phiz59);
        EMOTION_CLASSIC_MAP.put("[爱您]", R.drawable.phiz60);
        EMOTION_CLASSIC_MAP.put("[拳头]", R.drawable.phiz61);
        EMOTION_CLASSIC_MAP.put("[差劲]", R.drawable.phiz62);
        EMOTION_CLASSIC_MAP.put("[握手]", R.drawable.phiz63);
        EMOTION_CLASSIC_MAP.put("[玫瑰]", R.drawable.phiz64);
        EMOTION_CLASSIC_MAP.put("[心]", R.drawable.phiz65);
        EMOTION_CLASSIC_MAP.put("[伤心]", R.drawable.phiz66);
        EMOTION_CLASSIC_MAP.put("[猪头]", R.drawable.phiz67);
        EMOTION_CLASSIC_MAP.put("[咖啡]", R.drawable.phiz68);
        EMOTION_CLASSIC_MAP.put("[麦克风]", R.drawable.phiz69);
        EMOTION_CLASSIC_MAP.put("[月亮]", R.drawable.phiz70);
        EMOTION_CLASSIC_MAP.put("[太阳]", R.drawable.phiz71);
        EMOTION_CLASSIC_MAP.put("[啤酒]", R.drawable.phiz72);
        EMOTION_CLASSIC_MAP.put("[萌]", R.drawable.phiz73);
        EMOTION_CLASSIC_MAP.put("[礼物]", R.drawable.phiz74);
        EMOTION_CLASSIC_MAP.put("[互粉]", R.drawable.phiz75);
        EMOTION_CLASSIC_MAP.put("[钟]", R.drawable.phiz76);
        EMOTION_CLASSIC_MAP.put("[自行车]", R.drawable.phiz77);
        EMOTION_CLASSIC_MAP.put("[蛋糕]", R.drawable.phiz78);
        EMOTION_CLASSIC_MAP.put("[围巾]", R.drawable.phiz79);
        EMOTION_CLASSIC_MAP.put("[手套]", R.drawable.phiz80);
        EMOTION_CLASSIC_MAP.put("[雪花]", R.drawable.phiz81);
        EMOTION_CLASSIC_MAP.put("[雪人]", R.drawable.phiz82);
        EMOTION_CLASSIC_MAP.put("[帽子]", R.drawable.phiz83);
        EMOTION_CLASSIC_MAP.put("[树叶]", R.drawable.phiz84);
        EMOTION_CLASSIC_MAP.put("[足球]", R.drawable.phiz85);
        //添加表情end
    }


    /**
     * Looks up one name in the table chosen by type; for example (EMOTION_CLASSIC_TYPE, "[ok]")
     * yields R.drawable.phiz56, while "ok" without brackets finds no key and yields -1.
     */
    public static int getImgByName(int type, String imgName) {
        // Kept boxed so a missing key stays null instead of being unboxed into an int, which would
        // throw.
        Integer integer = null;
        switch (type) {
            case EMOTION_CLASSIC_TYPE:
                integer = EMOTION_CLASSIC_MAP.get(imgName);
                break;
            default:
                // An unknown type is only logged; integer stays null and the method still returns
                // -1 rather than throwing.
                LogUtil.e("the emojiMap is null!!");
                break;
        }
        // -1 is the shared not-found result for both an unknown type and an unknown name, so
        // callers must check for it before using the value as a resource id.
        return integer == null ? -1 : integer;
    }

    /**
     * Returns the stored map itself, not a copy, so anything a caller puts or removes changes the
     * table for every later lookup through this class.
     */
    public static ArrayMap<String, Integer> getEmojiMap(int type) {
        ArrayMap<String, Integer> emojiMap = null;
        switch (type) {
            case EMOTION_CLASSIC_TYPE:
                emojiMap = EMOTION_CLASSIC_MAP;
                break;
            default:
                // Unknown types get the empty map rather than null, letting callers iterate
                // without a null check.
                emojiMap = EMPTY_MAP;
                break;
        }
        return emojiMap;
    }
}
