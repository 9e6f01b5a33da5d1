// Stand-in for the SMS gateway that the server sends its verification codes through (no gateway can be had here): it prints each message it would send on the backend's output.
package backend;

final class SmsGateway {

    private SmsGateway() {
    }

    static void send(String phone, String message) {
        System.out.println("SMS to " + phone + ": " + message);
    }
}
