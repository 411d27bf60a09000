package unnamed;

import java.lang.invoke.VarHandle;

import org.lorvito.lorvito.MainActivity;

/**
 * One class for three composable bodies chosen by kind. Kind 0 remembers a kind 1 instance and
 * renders it, kind 1 builds a scaffold with a kind 2 instance as its first block, and any other
 * kind builds the top bar.
 */
public final class ComposeBlockLambda implements  CapturedStateFunction{
    public String text;
    public boolean flag;
    public MutableValue state;
    public final byte kind;

    public ComposeBlockLambda(byte n){
        this.kind = n;
    }

    @Override
    public Object invoke(Object v, Object i){
        Unit a=Unit.INSTANCE;
        switch (kind){
            case 0:{
                String text=this.text;
                boolean flag=this.flag;
                MutableValue state=this.state;
                Composer s=(Composer)v;
                int t=(int)i;
                int e=0;
                int a2=MainActivity.DEFAULT_INT;
                // The body runs unless the low two bits of the changed flags equal 2; when it is
                // skipped, skipToGroupEnd keeps the earlier output.
                boolean m=s.shouldExecute(t&1,(t&3)!=2);
                if(m){
                    ComposeBlockLambda p=new ComposeBlockLambda((byte)1);
                    p.text=text;
                    p.flag=flag;
                    p.state=state;
                    // Captured fields are written before the lambda is handed to rememberLambda.
                    VarHandle.storeStoreFence();
                    // Each key is fixed per call site so the remembered lambda is matched across
                    // recompositions; keys must stay distinct.
                    ComposableBlock f=LazyFactory.rememberLambda(-1895029729,p,s);
                    DurationUtil.render(f,s,6);
                }else{
                    s.skipToGroupEnd();
                }
                break;
            }

            case 1:{
                String text=this.text;
                boolean flag=this.flag;
                MutableValue state=this.state;
                Composer s=(Composer)v;
                int t=(int)i;
                int e=0;
                int a2=MainActivity.DEFAULT_INT;
                boolean m=s.shouldExecute(t&1,(t&3)!=2);
                if(m){
                    ComposeBlockLambda p=new ComposeBlockLambda((byte)2);
                    p.text=text;
                    p.flag=flag;
                    p.state=state;
                    VarHandle.storeStoreFence();
                    ComposableBlock f=LazyFactory.rememberLambda(-328131621,p,s);
                    StateContentLambda p2=new StateContentLambda((byte)10);
                    p2.state=state;
                    VarHandle.storeStoreFence();
                    ComposableBlock f2=LazyFactory.rememberLambda(444910330,p2,s);
                    long z=((Config)s.consume(ThemeHolder.typographyKey)).palette.surface;
                    StateActionsLambda x=new StateActionsLambda((byte)6);
                    x.state=state;
                    VarHandle.storeStoreFence();
                    ComposableBlock x2=LazyFactory.rememberLambda(1818359152,x,s);
                    ComposeRuntime.scaffold(null,f,f2,null,null,e,z,0L,null,x2,s,805306800);
                }else{
                    s.skipToGroupEnd();
                }
                break;
            }

            default:{
                String text=this.text;
                boolean flag=this.flag;
                MutableValue state=this.state;
                Composer s=(Composer)v;
                int t=(int)i;
                int e=0;
                int a2=MainActivity.DEFAULT_INT;
                boolean m=s.shouldExecute(t&1,(t&3)!=2);
                if(m){
                    TextContentLambda o=new TextContentLambda((byte)4);
                    o.text = text;
                    VarHandle.storeStoreFence();
                    ComposableBlock p=LazyFactory.rememberLambda(1571615135, o, s);
                    ToggleContentLambda j=new ToggleContentLambda((byte)2);
                    j.flag = flag;
                    j.state = state;
                    VarHandle.storeStoreFence();
                    ComposableBlock t2 = LazyFactory.rememberLambda(-1827120991, j, s);
                    Ingredient x=TopBarDefaults.windowInsets;
                    StaticLocalKey r=ThemeHolder.typographyKey;
                    long u=((Config)s.consume(r)).palette.background;
                    long l=((Config)s.consume(r)).palette.onBackground;
                    // Reads the same palette color as l but falls back to a different default.
                    long h=((Config)s.consume(r)).palette.onBackground;
                    long p2=Size.UNSPECIFIED;
                    ColorPalette b=((Config)s.consume(r)).palette;
                    TopBarColors d=b.topBarColors;
                    // Default top bar colors are built once and cached on the palette; later calls
                    // reuse that instance.
                    if(d==null){
                        ColorPalette g=b;
                        TopBarColors h2=new TopBarColors(PaletteTokens.colorFor(g, 34), PaletteTokens.colorFor(g, 36),
                                PaletteTokens.colorFor(g, 17), PaletteTokens.colorFor(g, 17),
                                PaletteTokens.colorFor(g, 18), PaletteTokens.colorFor(g, 18));
                        b.topBarColors=h2;
                        d=h2;
                    }
                    // A color of 16 falls back to the matching default in d.
                    if(u==16L){
                        u=d.containerColor;
                    }
                    long l1=p2!=16L?p2:d.scrolledContainerColor;
                    if(l==16L){
                        l=d.navigationIconContentColor;
                    }
                    if(h==16L){
                        h=d.titleContentColor;
                    }
                    long l4;
                    // p2 is Size.UNSPECIFIED here. If it equals 16, the action icon and subtitle
                    // colors both come from d; otherwise both take p2.
                    if(p2!=16L){
                        l4=p2;
                    }else{
                        p2=d.actionIconContentColor;
                        l4=d.subtitleContentColor;
                    }
                    TopBarColors col=new TopBarColors(u,l1,l,h,p2,l4);
                    TopBars.topBar(p,null,t2,null,0.0F,null,col,null,s,390);
                }else{
                    s.skipToGroupEnd();
                }
                break;
            }
        }
        return a;
    }
}
