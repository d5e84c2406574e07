/*
 * Login providers, each carrying the short code that toString returns and that stored records keep
 * as their providerType.
 */
package app.account;

public enum LoginProvider {
    MF("mf"),
    BL("bl"),
    LEGEND("legend"),
    GLADSTONE("gs");
    
    final private String name;
    
    LoginProvider(String s){
        name = s;
    }
    
    /**
     * Compares with the short code, not the constant name: "gs" matches GLADSTONE, "GLADSTONE"
     * does not.
     */
    public boolean equalsName(String otherName){
        return name.equals(otherName);
    }
    
    @Override
    public String toString(){
        return this.name;
    }
};
