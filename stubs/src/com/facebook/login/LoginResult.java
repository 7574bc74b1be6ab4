// Stand-in for the Facebook SDK's LoginResult that lets the SDK's code run: what a successful login hands the
// callback (the SDK's code reads nothing from it).
package com.facebook.login;

public class LoginResult {

    LoginResult() {
    }
}
