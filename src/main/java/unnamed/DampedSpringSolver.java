/*
 * Evaluates the closed-form solution of a damped harmonic oscillator around target, with speed set
 * by angularFrequency and damping by dampingRatio. computeNextState picks the over-damped,
 * under-damped or critically damped formula from dampingRatio, works in displacement from target
 * and adds target back at the end.
 */
package unnamed;

public final class DampedSpringSolver {
   public float target;
   public double angularFrequency;
   public float dampingRatio;

   // Advances the spring by deltaTime milliseconds; returns position and velocity packed as two floats.
   public final long computeNextState(float currentValue, float currentVelocity, long deltaTime) {
      // Working relative to target puts equilibrium at zero, so each formula decays towards 0.
      float displacement = currentValue - target;
      // Milliseconds become seconds, e.g. 16 ms becomes 0.016.
      double time = deltaTime / 1000.0;
      float ratio = this.dampingRatio;
      double ratioSquared = (double) ratio * ratio;
      double frequency = this.angularFrequency;
      double decay = -ratio * frequency;
      double newPosition;
      double velocityA;
      double velocityB;
      double newVelocity;
      // Over-damped: two real roots, gammaPlus and gammaMinus; coeffA and coeffB solve x(0) =
      // displacement and x'(0) = currentVelocity.
      if (ratio > 1.0F) {
         double root = Math.sqrt(ratioSquared - 1.0) * frequency;
         double gammaPlus = decay + root;
         double gammaMinus = decay - root;
         double displacementValue = displacement;
         double coeffB = (gammaMinus * displacementValue - currentVelocity) / (gammaMinus - gammaPlus);
         double coeffA = displacementValue - coeffB;
         double minusExponent = gammaMinus * time;
         double minusTerm = Math.exp(minusExponent) * coeffA;
         double plusExponent = time * gammaPlus;
         newPosition = Math.exp(plusExponent) * coeffB + minusTerm;
         velocityA = Math.exp(minusExponent) * (coeffA * gammaMinus);
         velocityB = Math.exp(plusExponent) * (coeffB * gammaPlus);
         newVelocity = velocityB + velocityA;
      } else if (ratio != 1.0F) {
         // Under-damped: dampedFrequency is frequency times sqrt(1 - ratio^2), e.g. ratio 0.6 and
         // frequency 10 give 10 * 0.8 = 8.
         double dampedFrequency = Math.sqrt(1.0 - ratioSquared) * frequency;
         double displacementValue = displacement;
         double sinCoeff = (-decay * displacementValue + currentVelocity) * (1.0 / dampedFrequency);
         double angle = dampedFrequency * time;
         double exponent = time * decay;
         double decayFactor = Math.exp(exponent);
         double cosTerm = Math.cos(angle) * displacementValue;
         newPosition = (Math.sin(angle) * sinCoeff + cosTerm) * decayFactor;
         double velocityDecay = Math.exp(exponent);
         double sinTerm = Math.sin(angle) * (-dampedFrequency * displacementValue);
         // The product rule on decayFactor times the bracketed term gives the bracket's derivative
         // times decay plus decay times position.
         newVelocity = (Math.cos(angle) * (dampedFrequency * sinCoeff) + sinTerm) * velocityDecay + decay * newPosition;
      } else {
         // Critically damped (ratio exactly 1): position is (displacement + coeffB * t) *
         // e^(-frequency * t).
         double displacementValue = displacement;
         double coeffB = frequency * displacementValue + currentVelocity;
         double exponent = -frequency * time;
         double linear = time * coeffB + displacementValue;
         newPosition = Math.exp(exponent) * linear;
         velocityA = Math.exp(exponent) * linear * -this.angularFrequency;
         velocityB = Math.exp(exponent) * coeffB;
         newVelocity = velocityB + velocityA;
      }
      // Position goes in the high 32 bits and velocity in the low 32; masking the velocity bits
      // keeps a negative int from filling the high word with ones.
      return (long) Float.floatToRawIntBits((float) (newPosition + target)) << 32
              | Float.floatToRawIntBits((float) newVelocity) & 0xffffffffL;
   }
}
