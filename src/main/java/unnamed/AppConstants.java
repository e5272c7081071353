package unnamed;

public class AppConstants {

    // Основные константы приложения:
    public static int padding = 15;
    public static int margin = 12;
    public static int spacing = 21;
    public static int dbVersion = 1;

    // Тег для логгирования
    public static String logTag = "";

    // Текущая тема
    public static int theme = 0;

    /**
     * These are boxed Booleans, so unboxing one in a condition throws if it is ever set to null.
     */
    public static Boolean enabled = true;

    public static Boolean testMode = false;
    public static Boolean verbose = false;
}
