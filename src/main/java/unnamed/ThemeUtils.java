package unnamed;

import android.app.Activity;

import com.Telrafen.MedSisterFree.R;

/**
 * Maps AppConstants.theme to a style: 0 gives the default theme and 1 the dark one. Any other
 * value leaves the activity's theme as it is.
 */
public class ThemeUtils {
    /**
     * Возвращает текущую тему приложения
     * @return  Текущая тема
     */
    public static int getTheme(){
        return AppConstants.theme;
    }

    /**
     * Выполняет настройку применяемой темы для Activity
     * @param activity
     */
    public static void applyTheme(Activity activity)
    {
        // Если выбрана тема по умолчанию
        if (AppConstants.theme == 0)
            activity.setTheme(R.style.AppBaseTheme);
        // Если выбрана тёмная тема
        if (AppConstants.theme == 1)
            activity.setTheme(R.style.AppBaseThemeDark);
    }
}
