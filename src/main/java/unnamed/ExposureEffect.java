package unnamed;

/**
 * Exposure in stops: each step doubles the light, 0 leaves it.
 */
public class ExposureEffect extends EffectSource {
    private float exposure;

    public void setExposure(float exposure) {
        this.exposure = exposure;
    }

    @Override
    protected float[] colorMatrix() {
        // Exposure 1 gives gain 2, exposure -1 gives 0.5, 0 gives 1.
        float gain = (float) Math.pow(2, exposure);
        return scale(gain, gain, gain, 0);
    }
}
