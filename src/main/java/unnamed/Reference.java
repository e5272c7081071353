package unnamed;

/**
 * One MKB (ICD) code of a medication. Unlike MedicineDetails, the getters return stored values as
 * they are, so an unset name or code reads as null, not "".
 */
public class Reference {

    private String id;
    private String name;
    private String parentId;
    private String groupId;
    private String code;
    private String info;

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
