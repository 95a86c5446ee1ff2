// Stand-in for software.bernie.geckolib.core.object.DataTicket (host: GeckoLib); a typed key for data handed to a model.
package software.bernie.geckolib.core.object;

public class DataTicket<D> {
    private final String id;

    public DataTicket(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return id;
    }
}
