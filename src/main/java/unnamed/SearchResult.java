package unnamed;

/**
 * Элемент списка результатов поиска
 */
public class SearchResult {
    private boolean active;
    private int id;
    private String label;
    private String country;
    private String form;
    private int favoriteFlag;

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
     * @param active     признак активности
     * @param id         код записи
     * @param label      наименование; если пусто, подставляется "Не указано"
     * @param form       форма выпуска
     * @param country    страна
     * @param favoriteId код в избранном; отсутствует, если null или "null"
     */
    public SearchResult(boolean active, int id, String label, String form, String country, String favoriteId) {
        this.active = active;
        this.id = id;
        // A null label throws here. Only an empty label gets the placeholder.
        this.label = label.isEmpty() ? "Не указано" : label;
        this.country = country;
        this.form = form;
        // Признак избранного
        if (favoriteId != null && !favoriteId.equals("null"))
            favoriteFlag = 1;
        else
            favoriteFlag = 0;
    }

    /**
     * Возвращает код записи
     *
     * @return код
     */
    public int getId() {
        return id;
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
     * Возвращает страну элемента списка
     */
    public String getCountry() {
        return country;
    }

    /**
     * Возвращает форму выпуска элемента списка
     */
    public String getForm() {
        return form;
    }

    /**
     * 1 when a favorite id was given, 0 when it was null or the literal text "null".
     */
    public int getFavoriteFlag() {
        return favoriteFlag;
    }
}
