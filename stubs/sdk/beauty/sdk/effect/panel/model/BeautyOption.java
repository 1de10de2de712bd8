// Stand-in for the beauty SDK's panel model (beauty.sdk.effect.panel.model): one tab of the beauty panel.
package beauty.sdk.effect.panel.model;

public class BeautyOption {

    public String name;

    public BeautyOption(String name) {
        this.name = name;
    }
}
