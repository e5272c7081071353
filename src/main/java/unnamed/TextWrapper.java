package unnamed;

import android.graphics.Paint;

public class TextWrapper {
	private static final Paint paint = new Paint();
	
	/**
	 * Fits the leading words of text into allowedWidth. Returns {kept text, remaining width as a
	 * Float}, and each kept word ends with one space. Words are split on single whitespace
	 * characters.
	 */
	public static Object[] wrapText(String text, Paint p, float spaceWidth, float allowedWidth) {
		float textWidth = p.measureText(text);
		
		// Если строка целиком помещается в доступную ширину,
		// то сразу возвращаем её
		if (textWidth <= allowedWidth) {
			// Оставляемый текст, ширина остатка
			Object[] res = { text, Float.MIN_VALUE };
			// Float.MIN_VALUE is the smallest positive float, not a negative one.
			return res;
		}
		
		// Иначе разрезаем строку на слова
		String[] words = text.split("\\s");
		
		String keptText = "";
		for (String word : words) {
			// Получаем ширину очередного слова
			float wordWidth = p.measureText(word);
			
			// Вычисляем остаток ширины после этого слова
			float remainingWidth = allowedWidth - wordWidth;
			
			// Если слово не помещается в оставшееся место
			if (remainingWidth <= 0) {
				// Оставляемый текст, ширина остатка
				Object[] res = { keptText, remainingWidth + wordWidth + spaceWidth };
				// The width returned is the room left before this word. Example: allowed 100,
				// words 60 and 50, space 5. After the first word, allowedWidth is 35; the second
				// gives remainingWidth -15, so the result is -15 + 50 + 5 = 40.
				return res;
			}
			
			// Добавляем слово к строке
			keptText += word + " ";
			
			// Уменьшаем ширину оставшегося пространства за счёт ширины слова
			allowedWidth = remainingWidth - spaceWidth;
		}
		
		// Оставляемый текст, ширина остатка
		Object[] res = { keptText, allowedWidth };
		return res;
	}
}
