/*
 * Turns one 0–100 progress value into the parameter range of many different image effects.
 * IntensityAdjuster checks the effect's runtime class once, in its constructor, and keeps a binder
 * that knows which setters to call and over what range. adjust then forwards every later progress
 * value to that binder. Each binder maps progress linearly with scaleFloat or scaleInt and writes
 * the result straight into the effect it was given, so that effect object is changed in place. An
 * effect of an unlisted type gets no binder, and adjust then ignores it.
 */
package unnamed;

import android.opengl.Matrix;

public class FilterAdjusters {

    public static class IntensityAdjuster {

        /**
         * Assigned once in the constructor and never replaced. It is null when the effect matched
         * no branch.
         */
        private final EffectBinder<? extends EffectSource> binder;

        /**
         * The first matching instanceof branch picks the binder. An effect that matches none
         * leaves binder null. Each binder's type parameter must match the class tested.
         */
        public IntensityAdjuster(EffectSource effect) {
            // A local collects the choice so the final field is assigned exactly once, after the
            // whole chain.
            EffectBinder<? extends EffectSource> b = null;
            if (effect instanceof ShearFilter) {
                b = new ShearBinder().bind(effect);
            } else if (effect instanceof BlurLevelFilter) {
                b = new BlurLevelBinder().bind(effect);
            } else if (effect instanceof ContrastFilter) {
                b = new ContrastBinder().bind(effect);
            } else if (effect instanceof BrightnessLevelFilter) {
                b = new BrightnessLevelBinder().bind(effect);
            } else if (effect instanceof BrightnessFilter) {
                b = new BrightnessBinder().bind(effect);
            }

            else if (effect instanceof SharpenFilter) {
                b = new SharpenBinder().bind(effect);
            }  else if (effect instanceof VignetteFilter) {
                b = new VignetteBinder().bind(effect);
            } else if (effect instanceof PixelateEffect) {
                b = new PixelateBinder().bind(effect);
            }  else if (effect instanceof HueFilter) {
                b = new HueBinder().bind(effect);
            } else if (effect instanceof GrainFilter) {
                b = new GrainBinder().bind(effect);
            } else if (effect instanceof ScaleFilter) {
                b = new ScaleBinder().bind(effect);
            }  else if (effect instanceof SaturationFilter) {
                b = new SaturationBinder().bind(effect);
            } else if (effect instanceof OffsetEffect) {
                b = new OffsetBinder().bind(effect);

            }else if (effect instanceof TranslateEffect) {
                b = new TranslateBinder().bind(effect);
            }else if (effect instanceof SaturationLevelFilter) {
                b = new SaturationLevelBinder().bind(effect);
            } else if (effect instanceof ExposureEffect) {
                b = new ExposureBinder().bind(effect);
            } else if (effect instanceof WarmthFilter) {
                b = new WarmthBinder().bind(effect);
            }

            else if (effect instanceof DelayEffect) {
                b = new DelayBinder().bind(effect);
            }else if (effect instanceof OpacityEffect) {
                b = new OpacityBinder().bind(effect);


            }else if (effect instanceof FadeEffect) {
                b = new FadeBinder().bind(effect);


            }else if (effect instanceof BlurFilter) {
                b = new BlurBinder().bind(effect);

            } else if (effect instanceof NoiseEffect) {
                b = new NoiseBinder().bind(effect);

            } else if (effect instanceof ColorEffect) {
                b = new ColorBinder().bind(effect);

            }  else if (effect instanceof TintStrengthEffect) {
                b = new TintStrengthBinder().bind(effect);

            } else if (effect instanceof FlipEffect) {
                b = new FlipBinder().bind(effect);

            } else if (effect instanceof SpreadEffect) {
                b = new SpreadBinder().bind(effect);

            }

            else if (effect instanceof ThresholdEffect) {
                    b = new ThresholdBinder().bind(effect);

            } else if (effect instanceof ColorVectorEffect) {
                    b = new ColorVectorBinder().bind(effect);

            } else if (effect instanceof AlphaEffect) {
                    b = new AlphaBinder().bind(effect);

            }
            else if (effect instanceof BlurRadiusEffect) {
                b = new BlurRadiusBinder().bind(effect);

            }

            else if (effect instanceof RotateMatrixEffect) {
                b = new RotateMatrixBinder().bind(effect);

            }

            binder = b;
        }

        /**
         * Progress is passed on unchanged and is not clamped. Values outside 0–100 extrapolate, so
         * 150 on a 0–1 range gives 1.5. Without a binder, the call does nothing.
         */
        public void adjust(int progress) {
            if (null != binder) {
                binder.applyProgress(progress);
            }
        }

        class DelayBinder extends EffectBinder<DelayEffect> {
            @Override
            public void applyProgress(int progress) {
                // Progress 0 gives a delay of 2000, 50 gives 5000 and 100 gives 8000.
                getEffect().setDelay(scaleFloat(progress, 2000.0f, 8000.0f));

            }
        }
        class ThresholdBinder extends EffectBinder<ThresholdEffect> {
            @Override
            public void applyProgress(int progress) {
                // Maps onto 0–2, so progress 25 gives a threshold of 0.5.
                getEffect().setThreshold(scaleFloat(progress, 0.0f, 2.0f));
            }
        }

        class OpacityBinder extends EffectBinder<OpacityEffect> {
            @Override
            public void applyProgress(int progress) {
                // Progress is applied as a fraction: 40 gives an opacity of 0.4.
                getEffect().setOpacity(scaleFloat(progress, 0.0f, 1.0f));
            }
        }
        class FlipBinder extends EffectBinder<FlipEffect> {
            @Override
            public void applyProgress(int progress) {
                // Both axes get the same value from one progress. Progress 0 gives -0.3 on each,
                // 50 gives 0 and 100 gives 0.3.
                getEffect().setHorizontal(scaleFloat(progress, -0.3f, 0.3f));
                getEffect().setVertical(scaleFloat(progress, -0.3f, 0.3f));
            }
        }
        class SpreadBinder extends EffectBinder<SpreadEffect> {
            @Override
            public void applyProgress(int progress) {
                getEffect().setSpread(scaleFloat(progress, 0.0f, 1.0f));
            }
        }

        class SharpenBinder extends EffectBinder<SharpenFilter> {
            @Override
            public void applyProgress(int progress) {
                // Progress 20 gives a sharpness of 1.0, and the full range tops out at 5.
                getEffect().setSharpness(scaleFloat(progress, 0.0f, 5.0f));
            }
        }

        class ShearBinder extends EffectBinder<ShearFilter> {
            @Override
            public void applyProgress(int progress) {
                // The range is symmetric around zero, so progress 50 gives a shear of 0 and 75
                // gives -4 + 75 * 8 / 100 = 2.0.
                getEffect().setShear(scaleFloat(progress, -4.0f, 4.0f));
            }
        }

        class BlurLevelBinder extends EffectBinder<BlurLevelFilter> {
            @Override
            public void applyProgress(int progress) {
                getEffect().setBlurLevel(scaleFloat(progress, 0.0f, 2.0f));
            }
        }
        class SaturationBinder extends EffectBinder<SaturationFilter> {
            @Override
            public void applyProgress(int progress) {
                // Progress 50 lands on 1.0, the midpoint of 0–2.
                getEffect().setSaturation(scaleFloat(progress, 0.0f, 2.0f));
            }
        }

        class RotateMatrixBinder extends EffectBinder<RotateMatrixEffect> {
            @Override
            public void applyProgress(int progress) {
                float[] matrix = new float[16];
                // The integer arithmetic truncates before the float conversion. Progress 33 gives
                // 11880 / 100 = 118 degrees, not 118.8, and 100 gives a full 360.
                float angle = 360 * progress / 100;
                // Builds a 4x4 rotation about the z axis into the 16-element array, starting at
                // offset 0. A fresh array is allocated on every call.
                Matrix.setRotateM(matrix, 0, angle, 0.0f, 0.0f, 1.0f);
                getEffect().setRotationMatrix(matrix);
            }
        }

        class WarmthBinder extends EffectBinder<WarmthFilter> {
            @Override
            public void applyProgress(int progress) {
                getEffect().setWarmth(scaleFloat(progress, 0.0f, 1.0f));
            }
        }

        class GrainBinder extends EffectBinder<GrainFilter> {
            @Override
            public void applyProgress(int progress) {
                // scaleInt truncates, so progress 0 to 2 all map to 1 (2 * 49 / 100 = 0). Progress
                // 3 gives 2, 50 gives 1 + 2450 / 100 = 25, and 100 gives 50.
                getEffect().setGrain(scaleInt(progress, 1, 50));
            }
        }

        class ScaleBinder extends EffectBinder<ScaleFilter> {
            @Override
            public void applyProgress(int progress) {
                // The floor is 1 rather than 0, so progress 50 gives 1 + 50 * 99 / 100 = 50.5.
                getEffect().setScale(scaleFloat(progress, 1.0f, 100.0f));
            }
        }

        class ExposureBinder extends EffectBinder<ExposureEffect> {
            @Override
            public void applyProgress(int progress) {
                getEffect().setExposure(scaleFloat(progress, 0.0f, 1.0f));
            }
        }
        class SaturationLevelBinder extends EffectBinder<SaturationLevelFilter> {
            @Override
            public void applyProgress(int progress) {
                getEffect().setSaturationLevel(scaleFloat(progress, 0.0f, 1.0f));
            }
        }



        class AlphaBinder extends EffectBinder<AlphaEffect> {
            @Override
            public void applyProgress(int progress) {
                // Only the middle argument follows progress. The first and last stay fixed at 0
                // and 1.
                getEffect().setAlphaRange(0f,scaleFloat(progress, 0.0f, 1.0f),1);
            }
        }
        class HueBinder extends EffectBinder<HueFilter> {
            @Override
            public void applyProgress(int progress) {
                // Maps onto 0–360, so progress 25 gives 90 and 100 gives 360.
                getEffect().setHue(scaleFloat(progress, 0.0f, 360.0f));
            }
        }

        class TranslateBinder extends EffectBinder<TranslateEffect> {
            @Override
            public void applyProgress(int progress) {
                // X and Y receive the same value, so progress 40 sets both to 0.4.
                getEffect().setTranslateY(scaleFloat(progress, 0.0f, 1.0f));
                getEffect().setTranslateX(scaleFloat(progress, 0.0f, 1.0f));
            }
        }

        class PixelateBinder extends EffectBinder<PixelateEffect> {
            @Override
            public void applyProgress(int progress) {
                // Progress 40 gives a pixel size of 2.0.
                getEffect().setPixelSize(scaleFloat(progress, 0.0f, 5.0f));
            }
        }

        class OffsetBinder extends EffectBinder<OffsetEffect> {
            @Override
            public void applyProgress(int progress) {
                // Progress 50 gives an offset of 0, 0 gives -10 and 100 gives 10.
                getEffect().setOffset(scaleFloat(progress, -10.0f, 10.0f));
            }
        }

        class VignetteBinder extends EffectBinder<VignetteFilter> {
            @Override
            public void applyProgress(int progress) {
                // Progress 25 gives a vignette of 1.0.
                getEffect().setVignette(scaleFloat(progress, 0.0f, 4.0f));
            }
        }
        class FadeBinder extends EffectBinder<FadeEffect> {
            @Override
            public void applyProgress(int progress) {
                getEffect().setFade(scaleFloat(progress, 0.0f, 1.0f));
            }
        }

        class NoiseBinder extends EffectBinder<NoiseEffect> {
            @Override
            public void applyProgress(int progress) {
                // One progress drives both values, which keeps spread at a tenth of amount.
                // Progress 50 gives 0.03 and 0.003.
                getEffect().setNoiseAmount(scaleFloat(progress, 0.0f, 0.06f));
                getEffect().setNoiseSpread(scaleFloat(progress, 0.0f, 0.006f));
            }
        }

        class ContrastBinder extends EffectBinder<ContrastFilter> {
            @Override
            public void applyProgress(int progress) {
                // Progress 50 gives a contrast of 1.0, the middle of the 0–2 range.
                getEffect().setContrast(scaleFloat(progress, 0.0f, 2.0f));
            }
        }
        class ColorVectorBinder extends EffectBinder<ColorVectorEffect> {
            @Override
            public void applyProgress(int progress) {
                // Integer division makes the later channels trail the first. Progress 50 gives
                // 0.5, then 25 gives 0.25, then 16 gives 0.16. At 100 the channels are 1.0, 0.5
                // and 0.33.
                getEffect().setColor(new float[]{
                    scaleFloat(progress, 0, 1f), scaleFloat((progress / 2), 0, 1f), scaleFloat((progress / 3), 0, 1f)
                });
            }
        }
        class ColorBinder extends EffectBinder<ColorEffect> {
            @Override
            public void applyProgress(int progress) {
                // Amount runs from 0 to 1 while shift runs from -1 to 1 on the same progress, so
                // at 50 the amount is 0.5 and the shift is 0.
                getEffect().setColorAmount(scaleFloat(progress, 0.0f, 1.0f));
                getEffect().setColorShift(scaleFloat(progress, -1.0f, 1.0f));
            }
        }
        class TintStrengthBinder extends EffectBinder<TintStrengthEffect> {

            @Override
            public void applyProgress(int progress) {
                getEffect().setTintStrength(scaleFloat(progress, 0.0f, 1.0f));
            }
        }

        class BlurBinder extends EffectBinder<BlurFilter> {
            @Override
            public void applyProgress(int progress) {
                // Progress 20 gives a blur of 1.0.
                getEffect().setBlur(scaleFloat(progress, 0.0f, 5.0f));
            }
        }

        class BrightnessLevelBinder extends EffectBinder<BrightnessLevelFilter> {
            @Override
            public void applyProgress(int progress) {
                // Maps onto 0–3, so progress 33 gives 0.99.
                getEffect().setBrightness(scaleFloat(progress, 0.0f, 3.0f));
            }
        }

        class BrightnessBinder extends EffectBinder<BrightnessFilter> {
            @Override
            public void applyProgress(int progress) {
                // The range is symmetric around zero: progress 50 gives an offset of 0 and 0 gives
                // -1.
                getEffect().setBrightnessOffset(scaleFloat(progress, -1.0f, 1.0f));
            }
        }

        class BlurRadiusBinder extends EffectBinder<BlurRadiusEffect> {
            @Override
            public void applyProgress(int progress) {
                // Progress 20 gives a radius of 3.
                getEffect().setBlurRadius(scaleFloat(progress, 0.0f, 15.0f));
            }
        }
        /**
         * Base of every binder. It holds the effect to update and supplies the two linear
         * mappings, and each subclass fills in applyProgress with its own setters and ranges.
         */
        abstract class EffectBinder<T extends EffectSource> {

            private T effect;

            public EffectBinder<T> bind(EffectSource effect) {
                // The cast is unchecked because of erasure, so a mismatched effect is not rejected
                // here. A ClassCastException appears only later, when applyProgress calls a setter
                // through getEffect().
                this.effect = (T) effect;
                return this;
            }

            public T getEffect() {
                return effect;
            }

            public abstract void applyProgress(int progress);

            // maps a 0..100 progress value linearly onto [min, max]
            protected float scaleFloat(int progress, float min, float max) {
                // The multiply happens in float because max - min is a float. Progress 30 on 2..8
                // gives 2 + 30 * 6 / 100 = 3.8.
                return min + (progress * (max - min) / 100.0f);
            }

            protected int scaleInt(int progress, int min, int max) {
                // The product is divided as an integer before min is added, so results step
                // instead of gliding. Progress 99 on 0..10 gives 990 / 100 = 9, not 9.9.
                return min + (progress * (max - min) / 100);
            }
        }
    }

}
