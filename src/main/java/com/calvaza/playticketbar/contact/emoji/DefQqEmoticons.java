/*
 * Maps bracketed emoticon tokens found in text to drawable resource ids, so a token such as "[微笑]"
 * can be swapped for the image R.drawable.phiz12. The map is built once in a static initializer
 * when the class is first used and is then read through the public static field. Each key starts
 * with "[" and ends with "]" with no "]" inside, so no key can appear inside another key.
 */
package com.calvaza.playticketbar.contact.emoji;

import com.calvaza.playticketbar.R;

import java.util.HashMap;

/**
 * 表情
 *
 */
public class DefQqEmoticons {

    /**
     * final fixes only the reference; the HashMap itself stays mutable, so entries can still be
     * added or removed through this field by any code.
     */
    public static final HashMap<String, Integer> sQqEmoticonHashMap;

    static {
        // Runs once during class initialization, so the map is fully filled before any code can
        // read the field.
        sQqEmoticonHashMap = new HashMap<String, Integer>();
        // There are 85 entries with distinct keys mapped to phiz1 through phiz85 in order; a
        // HashMap does not keep this insertion order, so code that iterates the map gets an
        // unpredictable sequence rather than phiz1 first.
        sQqEmoticonHashMap.put("[嘻嘻]", R.drawable.phiz1);
        sQqEmoticonHashMap.put("[哈哈]", R.drawable.phiz2);
        sQqEmoticonHashMap.put("[喜欢]", R.drawable.phiz3);
        sQqEmoticonHashMap.put("[晕]", R.drawable.phiz4);
        sQqEmoticonHashMap.put("[泪]", R.drawable.phiz5);
        sQqEmoticonHashMap.put("[馋嘴]", R.drawable.phiz6);
        sQqEmoticonHashMap.put("[抓狂]", R.drawable.phiz7);
        sQqEmoticonHashMap.put("[哼]", R.drawable.phiz8);
        sQqEmoticonHashMap.put("[可爱]", R.drawable.phiz9);
        sQqEmoticonHashMap.put("[怒]", R.drawable.phiz10);
        sQqEmoticonHashMap.put("[汗]", R.drawable.phiz11);
        sQqEmoticonHashMap.put("[微笑]", R.drawable.phiz12);
        sQqEmoticonHashMap.put("[睡觉]", R.drawable.phiz13);
        sQqEmoticonHashMap.put("[钱]", R.drawable.phiz14);
        sQqEmoticonHashMap.put("[偷笑]", R.drawable.phiz15);
        sQqEmoticonHashMap.put("[酷]", R.drawable.phiz16);
        sQqEmoticonHashMap.put("[衰]", R.drawable.phiz17);
        sQqEmoticonHashMap.put("[吃惊]", R.drawable.phiz18);
        sQqEmoticonHashMap.put("[怒骂]", R.drawable.phiz19);
        sQqEmoticonHashMap.put("[鄙视]", R.drawable.phiz20);
        sQqEmoticonHashMap.put("[挖鼻屎]", R.drawable.phiz21);
        sQqEmoticonHashMap.put("[色]", R.drawable.phiz22);
        sQqEmoticonHashMap.put("[鼓掌]", R.drawable.phiz23);
        sQqEmoticonHashMap.put("[悲伤]", R.drawable.phiz24);
        sQqEmoticonHashMap.put("[思考]", R.drawable.phiz25);
        sQqEmoticonHashMap.put("[生病]", R.drawable.phiz26);
        sQqEmoticonHashMap.put("[亲亲]", R.drawable.phiz27);
        sQqEmoticonHashMap.put("[抱抱]", R.drawable.phiz28);
        sQqEmoticonHashMap.put("[白眼]", R.drawable.phiz29);
        // "[右哼哼]" and "[左哼哼]" are separate keys, and neither matches "[哼]", because lookups
        // compare whole bracketed strings.
        sQqEmoticonHashMap.put("[右哼哼]", R.drawable.phiz30);
        sQqEmoticonHashMap.put("[左哼哼]", R.drawable.phiz31);
        sQqEmoticonHashMap.put("[嘘]", R.drawable.phiz32);
        sQqEmoticonHashMap.put("[委屈]", R.drawable.phiz33);
        sQqEmoticonHashMap.put("[哈欠]", R.drawable.phiz34);
        sQqEmoticonHashMap.put("[敲打]", R.drawable.phiz35);
        sQqEmoticonHashMap.put("[疑问]", R.drawable.phiz36);
        sQqEmoticonHashMap.put("[挤眼]", R.drawable.phiz37);
        sQqEmoticonHashMap.put("[害羞]", R.drawable.phiz38);
        sQqEmoticonHashMap.put("[快哭了]", R.drawable.phiz39);
        sQqEmoticonHashMap.put("[拜拜]", R.drawable.phiz40);
        sQqEmoticonHashMap.put("[黑线]", R.drawable.phiz41);
        sQqEmoticonHashMap.put("[强]", R.drawable.phiz42);
        sQqEmoticonHashMap.put("[弱]", R.drawable.phiz43);
        sQqEmoticonHashMap.put("[给力]", R.drawable.phiz44);
        sQqEmoticonHashMap.put("[浮云]", R.drawable.phiz45);
        sQqEmoticonHashMap.put("[围观]", R.drawable.phiz46);
        sQqEmoticonHashMap.put("[威武]", R.drawable.phiz47);
        sQqEmoticonHashMap.put("[相机]", R.drawable.phiz48);
        sQqEmoticonHashMap.put("[汽车]", R.drawable.phiz49);
        sQqEmoticonHashMap.put("[飞机]", R.drawable.phiz50);
        sQqEmoticonHashMap.put("[爱心]", R.drawable.phiz51);
        sQqEmoticonHashMap.put("[奥特曼]", R.drawable.phiz52);
        sQqEmoticonHashMap.put("[兔子]", R.drawable.phiz53);
        sQqEmoticonHashMap.put("[熊猫]", R.drawable.phiz54);
        sQqEmoticonHashMap.put("[不要]", R.drawable.phiz55);
        // Keys are matched exactly and case-sensitively by HashMap, so "[ok]" matches only this
        // lowercase form, not "[OK]".
        sQqEmoticonHashMap.put("[ok]", R.drawable.phiz56);
        sQqEmoticonHashMap.put("[赞]", R.drawable.phiz57);
        sQqEmoticonHashMap.put("[勾引]", R.drawable.phiz58);
        sQqEmoticonHashMap.put("[耶]", R.drawable.phiz59);
        sQqEmoticonHashMap.put("[爱您]", R.drawable.phiz60);
        sQqEmoticonHashMap.put("[拳头]", R.drawable.phiz61);
        sQqEmoticonHashMap.put("[差劲]", R.drawable.phiz62);
        sQqEmoticonHashMap.put("[握手]", R.drawable.phiz63);
        sQqEmoticonHashMap.put("[玫瑰]", R.drawable.phiz64);
        sQqEmoticonHashMap.put("[心]", R.drawable.phiz65);
        sQqEmoticonHashMap.put("[伤心]", R.drawable.phiz66);
        sQqEmoticonHashMap.put("[猪头]", R.drawable.phiz67);
        sQqEmoticonHashMap.put("[咖啡]", R.drawable.phiz68);
        sQqEmoticonHashMap.put("[麦克风]", R.drawable.phiz69);
        sQqEmoticonHashMap.put("[月亮]", R.drawable.phiz70);
        sQqEmoticonHashMap.put("[太阳]", R.drawable.phiz71);
        sQqEmoticonHashMap.put("[啤酒]", R.drawable.phiz72);
        sQqEmoticonHashMap.put("[萌]", R.drawable.phiz73);
        sQqEmoticonHashMap.put("[礼物]", R.drawable.phiz74);
        sQqEmoticonHashMap.put("[互粉]", R.drawable.phiz75);
        sQqEmoticonHashMap.put("[钟]", R.drawable.phiz76);
        sQqEmoticonHashMap.put("[自行车]", R.drawable.phiz77);
        sQqEmoticonHashMap.put("[蛋糕]", R.drawable.phiz78);
        sQqEmoticonHashMap.put("[围巾]", R.drawable.phiz79);
        sQqEmoticonHashMap.put("[手套]", R.drawable.phiz80);
        sQqEmoticonHashMap.put("[雪花]", R.drawable.phiz81);
        sQqEmoticonHashMap.put("[雪人]", R.drawable.phiz82);
        sQqEmoticonHashMap.put("[帽子]", R.drawable.phiz83);
        sQqEmoticonHashMap.put("[树叶]", R.drawable.phiz84);
        // get returns null for any token not listed here, so a caller must check before unboxing
        // the result to an int resource id.
        sQqEmoticonHashMap.put("[足球]", R.drawable.phiz85);
    }
}
