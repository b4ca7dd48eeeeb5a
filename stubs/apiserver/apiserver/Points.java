/*
 * API stand-in: daily sign-in, points, coupons, gift vouchers and sharing them.
 */
package apiserver;

final class Points {

    private Points() {
    }

    static Object answer(State s, ApiServer.Request r, String key) {
        switch (key) {
            default:
                return null;
        }
    }
}
