package unnamed;

import static org.junit.Assert.assertArrayEquals;

import android.graphics.Paint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TextWrapperTest {

    /** Ten units a character, so widths are plain to read. */
    private final Paint paint = new Paint() {
        @Override
        public float measureText(String text) {
            return text.length() * 10;
        }
    };

    @Test
    public void keepsTheLeadingWordsThatFitAndTheRoomLeft() {
        assertArrayEquals(new Object[]{"ab cd", Float.MIN_VALUE}, TextWrapper.wrapText("ab cd", paint, 5, 50));
        // Words of 60 and 50 in 100 with spaces of 5: the first fits, 40 is left before the second.
        assertArrayEquals(new Object[]{"aaaaaa ", 40f}, TextWrapper.wrapText("aaaaaa bbbbb", paint, 5, 100));
        // The words fit one by one although the whole line, measured at once, does not.
        assertArrayEquals(new Object[]{"ab cd ", -4f}, TextWrapper.wrapText("ab cd", paint, 5, 46));
    }
}
