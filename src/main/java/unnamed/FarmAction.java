/*
 * Holds one pharmacological action as a string id and a name; getFarmActions fills both, but only
 * the name can be read back.
 */
package unnamed;

public class FarmAction {

    private String farmActionName;
    private String farmActionId;

    public void setFarmActionId(String farmActionId) {
        this.farmActionId = farmActionId;
    }

    public String getFarmActionName() {
        return farmActionName;
    }

    public void setFarmActionName(String farmActionName) {
        this.farmActionName = farmActionName;
    }
}
