/*
 * Supplies the login token and provider name that CognitoProvider.refresh adds to its logins.
 */
package india.river.map.gk.identity;

public interface IdentitySession {

    public String getToken();

    public String getProviderName();
}
