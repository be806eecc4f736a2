package com.calvovio.util;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The emotions that comments may hold: each name, as it stands in the text ("[微笑]"), with its
 * image file under the assets' emotion/ folder ("weixiao.png"), in the picker's order.
 */
public class EmotionUtil {

	/** Name and file, without the brackets and the ".png". */
	private static final String[][] EMOTIONS = {
			{ "微笑", "weixiao" }, { "哈哈", "haha" }, { "偷笑", "touxiao" }, { "害羞", "haixiu" },
			{ "可爱", "keai" }, { "色", "se" }, { "亲亲", "qinqin" }, { "得意", "deyi" },
			{ "酷", "ku" }, { "调皮", "tiaopi" }, { "惊讶", "jingya" }, { "疑问", "yiwen" },
			{ "汗", "han" }, { "困", "kun" }, { "流泪", "liulei" }, { "大哭", "daku" },
			{ "生气", "shengqi" }, { "鄙视", "bishi" }, { "赞", "zan" }, { "心", "xin" } };

	private static final EmotionUtil INSTANCE = new EmotionUtil();

	private final Map<String, String> emotionMap;

	private EmotionUtil() {
		Map<String, String> map = new LinkedHashMap<String, String>();
		for (String[] emotion : EMOTIONS) {
			map.put("[" + emotion[0] + "]", emotion[1] + ".png");
		}
		emotionMap = Collections.unmodifiableMap(map);
	}

	public static EmotionUtil getInstance() {
		return INSTANCE;
	}

	/** Name to file name, in the picker's order. */
	public Map<String, String> getEmotionMap() {
		return emotionMap;
	}
}
