/*
 * Animation spec provider built from a scale factor, a base weight and an optional axis source.
 * vectorize uses the extractor's converter to turn the axis source into a vector and builds a spec
 * from it. With no axis source and the defaults 1.0 and 1500.0, it reuses DefaultSpecs.SPRING.
 * Otherwise it builds one parameter set per vector dimension, or one overall when there is no axis
 * source. Every result is wrapped in an outer SpecBuilder of kind 18.
 */
package unnamed;

import java.lang.invoke.VarHandle;

public final class VariableFontProvider implements SpecProvider{

    public final Object axisSource;
    public final float scaleFactor;
    public final float baseWeight;

    @Override
    public boolean equals(Object v){
        if((v instanceof VariableFontProvider v2)&& v2.scaleFactor==this.scaleFactor&&v2.baseWeight==this.baseWeight&& Flags.areEqual(v2.axisSource,this.axisSource)){
            return true;
        }
        return false;
    }

    @Override
    public SpecBuilder vectorize(Animatable2 extractor){

        Object axis=this.axisSource;
        // A null axis source skips the conversion, leaving interpolator null.
        VectorValues interpolator=axis==null?null:(VectorValues)extractor.toVector.invoke(axis);

        int[] t3=EasingTables.table;

        VectorizedSpec interpolators;
        float a=this.scaleFactor;
        float b=this.baseWeight;
        // Only the exact values 1.0 and 1500.0 with no axis source share DefaultSpecs.SPRING; for
        // example, scale 1.0 with weight 400.0 builds its own parameters.
        if(interpolator==null&&a==1.0F&&b==1500.0F){
            interpolators=DefaultSpecs.SPRING;
        }else if(interpolator!=null){
            // Each vector dimension gets a parameter set with the same scale and weight plus that
            // dimension's value, so a two-dimensional vector gives two entries.
            SpecBuilder a2=new SpecBuilder((byte)15);
            int t=interpolator.size();
            SpringParams[] b2=new SpringParams[t];
            for (int t2=0;t2<t;t2+=1){
                float g=interpolator.get(t2);
                SpringParams g2=new SpringParams(a,b,g);
                b2[t2]=g2;
            }
            a2.payload=b2;
            interpolators = a2;
            // The fence publishes the payload before the builder is returned.
            VarHandle.storeStoreFence();
        }else{
            SpecBuilder a2=new SpecBuilder((byte)16);
            SpringParams t=new SpringParams(a,b);
            a2.payload=t;
            interpolators = a2;
            VarHandle.storeStoreFence();
        }

        SpecBuilder x=new SpecBuilder((byte)18);
        x.payload=new SpecWrapper(interpolators);
        VarHandle.storeStoreFence();
        return x;
    }

    @Override
    public int hashCode(){
        Object axis=this.axisSource;
        // A null axis source contributes 0 before the multiplication by 31.
        int h=(axis!=null?axis.hashCode():0)*31;
        return Float.hashCode(this.baseWeight)+ArcHelper.mix(this.scaleFactor,h,31);
    }

    public VariableFontProvider(Object axisSource) {
        // These defaults match the case in vectorize that returns the shared spring spec.
        this(1.0F,1500.0F,axisSource);
    }

    public VariableFontProvider(float scale,float baseWeight,Object axisSource){
        this.scaleFactor=scale;
        this.baseWeight=baseWeight;
        this.axisSource=axisSource;
    }
}
