/*
 * Declares an empty public class with no fields or methods.
 */
package quicklogin.result;

public class LoginResultBase {
}
