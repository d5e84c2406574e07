/*
 * Realm-stored profile of a user as reported by a login provider, kept as public fields with plain
 * accessors. A new instance is stamped with the "mf" provider code, and findByProvider looks a
 * stored record up by that code. It holds profile data only; the login records with provider ids
 * and club links are kept by UserAccount.
 */
package app.account;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmQuery;

public class ApiUser extends RealmObject {

    public String id;
    /**
     * Returns the stored value unchanged, unlike UserAccount.getDisplayName, which composes a name
     * from the first and last names.
     */
    public String getDisplayName() { return displayName; }
    public String displayName;
    public String firstName;
    public String lastName;
    public String username;
    public String email;
    public String providerType;
    public String notes;
    public String city;
    /**
     * A boxed Integer, so a profile can have no age (null) rather than 0.
     */
    public Integer age;
    public String country;
    public String phone;
    public String address;
    public String token;

    public String realmGet$id() { return id; }
    public void realmSet$id(String val){ this.id = val;}


    /**
     * Every new record starts as the app's own login type; callers that store a partner profile
     * must set providerType afterwards.
     */
    public ApiUser(){
        setProviderType(LoginProvider.MF.toString());
    }

    /**
     * Opens the default Realm instance and queries on providerType with the provider's short code
     * from toString, e.g. "bl" for BL rather than the constant name.
     */
    static public ApiUser findByProvider(LoginProvider provider){
        ApiUser usr = null;
        Realm r = Realm.getDefaultInstance();

        RealmQuery<ApiUser> q = r.where(ApiUser.class);
        q.d("providerType",provider.toString());
        usr = q.f();

        return usr;
    }
    public String getProviderType() {
        return providerType;
    }

    public String getEmail() {
        return email;
    }

    public String getUsername() {
        return username;
    }

    public String getNotes() {
        return notes;
    }

    public String getAddress() {
        return address;
    }

    public Integer getAge() {
        return age;
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public String getPhone() { return phone; }

    public String getToken() {
        return token;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    /**
     * Takes the raw code string, so a value that no LoginProvider produces is stored as given and
     * findByProvider will not match it.
     */
    public void setProviderType(String providerType) {
        this.providerType = providerType;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
