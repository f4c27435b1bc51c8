// Stand-in for the app's server: the wallet area (balance, transactions, recharge, bank cards, withdrawals, pay password, verification).
package server;

public class Wallet implements Area {
    @Override
    public Object handle(String path, Req r) throws Exception {
        switch (path) {
            default:
                return NONE;
        }
    }
}
