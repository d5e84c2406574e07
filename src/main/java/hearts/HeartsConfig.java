package hearts;

/**
 * How hearts float: spread is how far they sway sideways (in heart widths), scale their size
 * factor, speed how fast they rise (screen heights a second).
 */
public final class HeartsConfig {
    public final float spread;
    public final float scale;
    public final float speed;

    public HeartsConfig(float spread, float scale, float speed) {
        this.spread = spread;
        this.scale = scale;
        this.speed = speed;
    }

    public HeartsConfig copy(float spread, float scale, float speed) {
        return new HeartsConfig(spread, scale, speed);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof HeartsConfig)) {
            return false;
        }
        HeartsConfig other = (HeartsConfig) o;
        return Float.compare(spread, other.spread) == 0 && Float.compare(scale, other.scale) == 0
                && Float.compare(speed, other.speed) == 0;
    }

    @Override
    public int hashCode() {
        return (Float.hashCode(spread) * 31 + Float.hashCode(scale)) * 31 + Float.hashCode(speed);
    }

    @Override
    public String toString() {
        return "HeartsConfig(spread=" + spread + ", scale=" + scale + ", speed=" + speed + ")";
    }
}
