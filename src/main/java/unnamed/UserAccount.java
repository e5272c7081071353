package unnamed;

/**
 * One account row of the drawer's spinner: a picture resource, a name and an e-mail.
 */
public class UserAccount {

    private int picture;
    private String name;
    private String email;

    public UserAccount(int picture, String name, String email) {
        this.picture = picture;
        this.name = name;
        this.email = email;
    }

    public int getPicture() {
        return picture;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }
}
