/*
 * Closed-form damped spring solver: advance returns the position and velocity a given number of
 * milliseconds after a starting state. It picks the overdamped, critically damped or underdamped
 * solution from dampingRatio, and computes the roots and damped frequency on the first call and
 * caches them.
 */
package animation2;

import physics.SpringState;

public final class SpringForce {
  /**
   * Double.MAX_VALUE means unset; advance throws until a final position is assigned.
   */
  public double finalPosition = Double.MAX_VALUE;
  public final SpringState output = new SpringState(0);
  /**
   * About 38.73 per second; with the default dampingRatio of 0.5 the damped frequency becomes
   * 38.73 × √0.75 ≈ 33.54.
   */
  public double naturalFrequency = Math.sqrt(1500.0f);
  public double overdampedRoot1;
  public double overdampedRoot2;
  public double underdampedFrequency;
  public double velocityThreshold;
  public double positionThreshold;
  public double dampingRatio = 0.5;
  /**
   * Once true, later changes to dampingRatio or naturalFrequency are not reflected in the cached
   * roots or frequency.
   */
  public boolean initialized = false;

  public SpringForce() {

  }

  // Computes the spring's position and velocity deltaT milliseconds after the given state.
  public final SpringState advance(double position, double velocity, long deltaT) {
    if (!initialized) {
      if (finalPosition == Double.MAX_VALUE) {
        throw new IllegalStateException("Error: Final position of the spring must be set before the " +
                "animation starts");
      }
      if (dampingRatio > 1) {
        overdampedRoot1 = -dampingRatio * naturalFrequency + naturalFrequency *
                (Math.sqrt(dampingRatio * dampingRatio - 1));
        overdampedRoot2 = -dampingRatio * naturalFrequency - naturalFrequency *
                (Math.sqrt(dampingRatio * dampingRatio - 1));
      } else if (dampingRatio >= 0 && dampingRatio < 1) {
        underdampedFrequency = naturalFrequency * Math.sqrt(1 - dampingRatio * dampingRatio);
      }
      initialized = true;
    }
    double deltaTInSec = deltaT / 1000.0;
    // The motion is solved as an offset from finalPosition and shifted back when stored in output.
    double distance = position - finalPosition;
    double sinValue = Math.sin(underdampedFrequency * deltaTInSec);
    double cosValue = Math.cos(underdampedFrequency * deltaTInSec);
    // Two real decaying exponentials; coeff1 and coeff2 are fitted so that at zero time the offset
    // equals distance and the velocity equals the given velocity.
    if (dampingRatio > 1) {
      double coeff1 = (overdampedRoot2 * distance - velocity)
              / (overdampedRoot2 - overdampedRoot1);
      double coeff2 = distance - coeff1;
      position = coeff2 * Math.pow(Math.E, overdampedRoot2 * deltaTInSec) +
              coeff1 * Math.pow(Math.E, overdampedRoot1 * deltaTInSec);
      velocity = coeff2 * overdampedRoot2 * Math.pow(Math.E, overdampedRoot2 * deltaTInSec) +
              coeff1 * overdampedRoot1 * Math.pow(Math.E, overdampedRoot1 * deltaTInSec);
    } else if (dampingRatio == 1) {
      double coeff1 = distance;
      double coeff2 = velocity + naturalFrequency * distance;
      position = (coeff1 + coeff2 * deltaTInSec) * Math.pow(Math.E, -naturalFrequency * deltaTInSec);
      velocity = coeff2 * Math.pow(Math.E, -naturalFrequency * deltaTInSec) +
              Math.pow(Math.E, -naturalFrequency * deltaTInSec) * (coeff1 + coeff2 * deltaTInSec) *
              -naturalFrequency;
    } else {
      double coeff1 = distance;
      double coeff2 = (dampingRatio * naturalFrequency * distance + velocity) *
              (1.0 / underdampedFrequency);
      double decay = Math.pow(Math.E, -dampingRatio * naturalFrequency * deltaTInSec);
      position = (sinValue * coeff2 + cosValue * coeff1) * decay;
      velocity = (cosValue * (coeff2 * underdampedFrequency) + sinValue * (-underdampedFrequency * coeff1)) *
              decay + -naturalFrequency * position * dampingRatio;
    }
    // Every call returns this same output object, so callers must read its fields before calling
    // advance again.
    output.position = (float) (position + finalPosition);
    output.velocity = (float) velocity;
    return output;
  }

  public SpringForce(float finalPosition) {
    this.finalPosition = finalPosition;
  }
}
