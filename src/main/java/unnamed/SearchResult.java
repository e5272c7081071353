package unnamed;

/**
 * Элемент списка результатов поиска
 */
public class SearchResult {
    private boolean active;
    private int position;
    private String label;
    private String date;
    private String time;
    private int imageFlag;

    /**
     * Выделяет красным (тегом font) все вхождения query в input без учёта регистра
     */
    public static String highlightMatches(String input, String query) {
        // A null or empty query returns input unchanged. Otherwise input must be non-null.
        if (query == null || query.isEmpty())
            return input;

        String result = "";
        // Matching runs on lower-cased copies, but text is cut from the original, so output keeps
        // the original case. Offsets assume lower-casing does not change the length.
        String s = input.toLowerCase();
        String q = query.toLowerCase();

        // Example: input "Aspirin, aspirin" and query "ASP" give two red spans, around "Asp" and
        // "asp".
        int len = query.length();

        int idx = s.indexOf(q);
        while (idx != -1) {
            result += input.substring(0, idx);

            result += "<font color=\"red\">";

            result += input.substring(idx, idx + len);

            result += "</font>";

            // Both strings are cut at the same point, so idx stays valid for input, and matches
            // never overlap.
            input = input.substring(idx + len);
            s = s.substring(idx + len);
            idx = s.indexOf(q);
        }

        result += input;

        return result;
    }

    /**
     * Конструктор. Формирует элемент списка результатов поиска
     *
     * @param active   признак активности
     * @param position номер по списку
     * @param label    наименование; если пусто, подставляется "Не указано"
     * @param time     время
     * @param date     дата
     * @param img      изображение; отсутствует, если null или "null"
     */
    public SearchResult(boolean active, int position, String label, String time, String date, String img) {
        this.active = active;
        this.position = position;
        // A null label throws here. Only an empty label gets the placeholder.
        this.label = label.isEmpty() ? "Не указано" : label;
        this.date = date;
        this.time = time;
        // Признак наличия изображения
        if (img != null && !img.equals("null"))
            imageFlag = 1;
        else
            imageFlag = 0;
    }

    /**
     * Возвращает позицию в списке
     *
     * @return номер
     */
    public int getPosition() {
        return position;
    }

    /**
     * Возвращает текст элемента списка
     */
    public String getLabel() {
        return label;
    }

    /**
     * Возвращает состояние элемента
     *
     * @return активный/неактивный
     */
    public boolean isActive() {
        return active;
    }

    /**
     * Возвращает дату элемента списка
     */
    public String getDate() {
        return date;
    }

    /**
     * Возвращает время элемента списка
     */
    public String getTime() {
        return time;
    }

    /**
     * 1 when an image value was given, 0 when it was null or the literal text "null".
     */
    public int getImageFlag() {
        return imageFlag;
    }
}
