/*
 * Callback interfaces for account calls: login, sign-up, forgotten, reset and updated password,
 * logout and settings update. Each has one method that receives the answer text, which on failure
 * is the server's error body or a status 0 JSON.
 */
package takeaway.com.serviceframework.models;

public class Login {

    public interface ILoginModel {
        public void onLoginListener(String result);
    }

    public interface ISignUpModel {
        public void onSignUpListener(String result);
    }

    public interface IForgotPasswordModel {
        public void onForgotPasswordListener(String result);
    }

    public interface IResetPasswordModel {
        public void onResetPasswordListener(String result);
    }

    public interface IUpdatePasswordModel {
        public void onUpdatePasswordListener(String result);
    }

    public interface ILogoutModel {
        public void onLogoutListener(String result);
    }

    public interface IUpdateSettingsModel {
        public void onUpdateSettingsListener(String result);
    }
}
