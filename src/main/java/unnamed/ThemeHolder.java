/*
 * Supplies a theme to composable content through two composition locals. One holds a Boolean flag,
 * and the other holds a Config of palette, colour provider, type scale and shapes. ThemedBox
 * checks the flag: when it is true, omitted values are taken from the enclosing Config, and when
 * it is false, the flag is provided as true around a remembered content lambda built from the
 * given values. ThemedBoxImpl builds the Config, a ripple and selection colours, and provides all
 * three to the content.
 */
package unnamed;

import java.lang.invoke.VarHandle;

public abstract class ThemeHolder {

    /**
     * Read as a Boolean in ThemedBox; when it is false, ThemedBox provides it as true around its
     * content.
     */
    public static final StaticLocalKey colorsKey;

    /**
     * Carries the Config built in ThemedBoxImpl; nested ThemedBox calls read it for each value
     * they do not supply.
     */
    public static final StaticLocalKey typographyKey;

    static {
        LocalDefaultLambda v=new LocalDefaultLambda((byte)21);
        colorsKey = new StaticLocalKey(v);
        LocalDefaultLambda v2=new LocalDefaultLambda((byte)22);
        typographyKey = new StaticLocalKey(v2);
    }

    public static void ThemedBox(ColorPalette style, TypeScale modifier, ComposableBlock handler, Composer composer, int c, int i){
        composer.startRestartGroup(1317329884);
        Composer e=composer;
        // The style's change state goes into the low bits: 4 if changed, 2 if not.
        int f=c|(composer.changed(style)?4:2);
        int u=f|432;
        // When bit value 8 of i is set, modifier was left out, and the code below treats it as
        // null.
        int h=i&8;
        if(h!=0){
            u|=3504;
        }else{
            u|=composer.changed(modifier)?2048:1024;
        }
        TypeScale i2;
        if(e.shouldExecute(u&1,(u&9363)!=9362)){
            if(h!=0){
                i2=null;
            }else{
                i2=modifier;
            }
            LocalKey x=ThemeHolder.colorsKey;
            boolean b=(Boolean)e.consume(x);
            // Nested case: any value left null is taken from the enclosing Config, and given
            // values override it.
            if(b){
                // Each branch uses its own replace group with a distinct key, so the composer
                // keeps the slot layouts of the alternatives apart.
                e.startReplaceGroup(1458663246);
                StaticLocalKey y=ThemeHolder.typographyKey;
                ColorPalette s;
                if(style==null){
                    e.startReplaceGroup(-1061323065);
                    s=((Config)e.consume(y)).palette;
                    e.endGroup(false);
                }else{
                    e.startReplaceGroup(-1061323964);
                    s=style;
                    e.endGroup(false);
                }
                e.startReplaceGroup(-1061320824);
                // The colour provider and the shapes always come from the enclosing Config.
                ThemeColorProvider p=((Config)e.consume(y)).colorProvider;
                e.endGroup(false);
                TypeScale f2;
                if(i2==null){
                    e.startReplaceGroup(-1061318682);
                    f2=((Config)e.consume(y)).typeScale;
                    e.endGroup(false);
                }else{
                    e.startReplaceGroup(-1061319550);
                    f2=i2;
                    e.endGroup(false);
                }
                e.startReplaceGroup(-1061316862);
                ShapeSet n=((Config)e.consume(y)).shapes;
                e.endGroup(false);
                // Passing 24576 makes (c & 24576) nonzero in ThemedBoxImpl, so the content's
                // change check is skipped there while the other four parameters are still checked.
                ThemedBoxImpl(s,p,n,f2,handler,e,24576);
                e.endGroup(false);
            }else{
                // Outermost case: the flag local is provided as true, and the content runs inside
                // a remembered lambda capturing the palette, type scale and content.
                e.startReplaceGroup(1458990389);

                ColorPalette palette=style;

                TypeScale mod=i2;

                ComposableBlock handle=handler;
                ProvidedValue provided=x.provides(Boolean.TRUE);

                ThemedContentLambda contentLambda=new ThemedContentLambda((byte)5);
                contentLambda.palette=palette;
                contentLambda.typeScale=mod;
                contentLambda.content=handle;
                VarHandle.storeStoreFence();

                ComposableBlock block=LazyFactory.rememberLambda(1535649272,contentLambda,e);
                LazyFactory.provide(provided,block,e,56);
                e.endGroup(false);
            }
        }else{
            e.skipToGroupEnd();
            // When the body is skipped, the incoming modifier is kept, so the restart callback
            // receives the same argument.
            i2=modifier;
        }

        // endRestartGroup returns null when no restart scope is needed; otherwise the callback
        // captures the arguments so ThemedBox can be run again.
        RestartScope f3=e.endRestartGroup();
        if(f3!=null){
            ActionDispatcher action=new ActionDispatcher((byte)1);
            action.source=style;
            action.target=i2;
            action.handler=handler;
            // Only the low byte of i is kept.
            action.flags=(byte)i;
            VarHandle.storeStoreFence();
            f3.callback=action;
        }
    }

    public static void ThemedBoxImpl(ColorPalette style, ThemeColorProvider colors, ShapeSet shapes, TypeScale modifier,
                                     ComposableBlock content, Composer composer, int c){
        composer.startRestartGroup(904511636);
        Composer e= composer;
        int h=c;
        // Each parameter's change bits are tested only when the caller left them at zero; with c =
        // 24576, content keeps the caller's bits and the other four are tested.
        if((c&6)==0){
            h|=composer.changed(style)?4:2;
        }
        if((c&48)==0){
            h|=composer.changed(colors)?32:16;
        }
        if((c&384)==0){
            h|=composer.changed(shapes)?256:128;
        }
        if((c&3072)==0){
            h|=composer.changed(modifier)?2048:1024;
        }
        if((c&24576)==0){
            h|=composer.changedInstance(content)?16384:8192;
        }
        if(e.shouldExecute(h&1,(h&9363)!=9362)){
            e.startDefaults();
            // With bit 0 of c set and valid defaults, the defaults group is skipped.
            if((c&1)!=0){
                if(!e.getDefaultsInvalid()){
                    e.skipToGroupEnd();
                }
            }
            e.endDefaults();

            Config i=new Config(style,modifier,shapes,colors);

            RippleEffect t=Ripples.create(false,null,255);
            long f=style.primary;
            // Selection colours are rebuilt only when the primary colour changed or nothing is
            // remembered yet; the second colour is the primary at 0.4 alpha.
            boolean x=e.changedLong(f);
            Object m=e.rememberedValue();
            if(x||m==ComposerValues.EMPTY){
                SelectionColors h2=new SelectionColors(f,Size.withAlpha(0.4F,f));
                e.updateRememberedValue(h2);
                m=h2;
            }
            SelectionColors selection=(SelectionColors)m;
            ProvidedValue f2=ThemeHolder.typographyKey.provides(i);
            ProvidedValue f3=IndicationLocals.local.provides(t);
            ProvidedValue f4=SelectionColorLocals.local.provides(selection);

            // The Config, the ripple and the selection colours are provided together around the
            // remembered content lambda.
            ProvidedValue[] f5=new ProvidedValue[]{f2,f3,f4};
            ComposableContentLambda x2=new ComposableContentLambda((byte)0);
            x2.state=modifier;
            x2.content=content;
            VarHandle.storeStoreFence();
            ComposableBlock s=LazyFactory.rememberLambda(-1750539308,x2,e);
            LazyFactory.provideAll(f5,s,e,48);
        }else{
            e.skipToGroupEnd();
        }
        RestartScope f2=e.endRestartGroup();
        // The restart callback stores the original c, not the computed h.
        if(f2!=null){
            ThemeRestartLambda restartLambda= new ThemeRestartLambda((byte)1);
            restartLambda.palette=style;
            restartLambda.colorProvider=colors;
            restartLambda.shapes=shapes;
            restartLambda.typeScale=modifier;
            restartLambda.content=content;
            restartLambda.changedFlags=c;
            VarHandle.storeStoreFence();
            f2.callback=restartLambda;
        }
    }
}
