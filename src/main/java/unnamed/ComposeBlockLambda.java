/*
 * Nests three composable layers that pass the same title text, flag and navigation controller down
 * the tree, each copying them into a freshly built child lambda before handing it on. Every layer
 * first asks the composer whether to execute, based on the changed bits in i, and otherwise skips
 * to the end of its group, leaving earlier output in place. Child lambdas go through
 * rememberComposableLambda under fixed keys, so the same instance is kept across recompositions
 * while its captured fields are refreshed.
 */
package unnamed;

import androidx.compose.foundation.layout.WindowInsets;
import androidx.compose.material3.ColorScheme;
import androidx.compose.material3.MaterialTheme;
import androidx.compose.material3.TopAppBarColors;
import androidx.compose.material3.TopAppBarDefaults;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.navigation.NavHostController;

import java.lang.invoke.VarHandle;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import org.lorvito.lorvito.MainActivity;

/**
 * One class for three composable bodies chosen by kind. Kind 0 remembers a kind 1 instance and
 * renders it in the settings app's theme, kind 1 builds a scaffold with a kind 2 instance as its first block, and any other
 * kind builds the top bar.
 */
public final class ComposeBlockLambda implements Function2<Object, Object, Object>{
    /**
     * Title text shown by the kind-2 top bar, copied unchanged through kinds 0 and 1.
     */
    public String text;
    /**
     * Carried down to the navigation icon in kind 2.
     */
    public boolean flag;
    /**
     * Navigation controller given to the bottom bar and scaffold content in kind 1 and to the
     * navigation icon in kind 2.
     */
    public NavHostController state;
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
                NavHostController state=this.state;
                Composer s=(Composer)v;
                int t=(int)i;
                int e=0;
                int a2=MainActivity.DEFAULT_INT;
                // For t = 2 both arguments report no change (false and 0); for t = 0 or t = 3 the
                // first argument is true.
                boolean m=s.shouldExecute((t&3)!=2,t&1);
                if(m){
                    ComposeBlockLambda p=new ComposeBlockLambda((byte)1);
                    p.text=text;
                    p.flag=flag;
                    p.state=state;
                    // The fence makes the captured fields visible before the lambda object is
                    // published.
                    VarHandle.storeStoreFence();
                    Function2 f=ComposableLambdaKt.rememberComposableLambda(-1895029729,true,p,s,54);
                    SettingsThemeKt.SettingsTheme(f,s,6);
                }else{
                    // Skipping keeps the content emitted by the previous composition.
                    s.skipToGroupEnd();
                }
                break;
            }

            case 1:{
                String text=this.text;
                boolean flag=this.flag;
                NavHostController state=this.state;
                Composer s=(Composer)v;
                int t=(int)i;
                int e=0;
                int a2=MainActivity.DEFAULT_INT;
                boolean m=s.shouldExecute((t&3)!=2,t&1);
                if(m){
                    ComposeBlockLambda p=new ComposeBlockLambda((byte)2);
                    p.text=text;
                    p.flag=flag;
                    p.state=state;
                    VarHandle.storeStoreFence();
                    Function2 f=ComposableLambdaKt.rememberComposableLambda(-328131621,true,p,s,54);
                    BottomBarLambda p2=new BottomBarLambda();
                    p2.state=state;
                    VarHandle.storeStoreFence();
                    Function2 f2=ComposableLambdaKt.rememberComposableLambda(444910330,true,p2,s,54);
                    // The scaffold's background is the theme's surface colour.
                    long z=ComposeBlockLambdaHolder.surface(MaterialTheme.INSTANCE.getColorScheme(s,0));
                    ScaffoldContentLambda x=new ScaffoldContentLambda();
                    x.state=state;
                    VarHandle.storeStoreFence();
                    Function3 x2=ComposableLambdaKt.rememberComposableLambda(1818359152,true,x,s,54);
                    // The top block f, the bottom bar f2, the background z and the content x2 are
                    // handed to the scaffold together.
                    ComposeBlockLambdaHolder.scaffold(f,f2,z,x2,s,0);
                }else{
                    s.skipToGroupEnd();
                }
                break;
            }

            default:{
                String text=this.text;
                boolean flag=this.flag;
                NavHostController state=this.state;
                Composer s=(Composer)v;
                int t=(int)i;
                int e=0;
                int a2=MainActivity.DEFAULT_INT;
                boolean m=s.shouldExecute((t&3)!=2,t&1);
                if(m){
                    TextContentLambda o=new TextContentLambda();
                    o.text = text;
                    VarHandle.storeStoreFence();
                    Function2 p=ComposableLambdaKt.rememberComposableLambda(1571615135, true, o, s, 54);
                    NavigationIconLambda j=new NavigationIconLambda();
                    j.flag = flag;
                    j.state = state;
                    VarHandle.storeStoreFence();
                    Function2 t2 = ComposableLambdaKt.rememberComposableLambda(-1827120991, true, j, s, 54);
                    // The top bar uses the default top app bar window insets.
                    WindowInsets x=TopAppBarDefaults.INSTANCE.getWindowInsets(s,0);
                    ColorScheme r=MaterialTheme.INSTANCE.getColorScheme(s,0);
                    // The container colour comes from background, and the other two passed colours
                    // come from onBackground.
                    long u=ComposeBlockLambdaHolder.background(r);
                    long l=ComposeBlockLambdaHolder.onBackground(r);
                    // Reads the same palette color as l, for the title.
                    long h=ComposeBlockLambdaHolder.onBackground(r);
                    // The scrolled container, action icon and subtitle colours keep the default top bar
                    // colours.
                    TopAppBarColors col=ComposeBlockLambdaHolder.topAppBarColors(u,l,h,s,0);
                    // The title lambda p and the navigation icon lambda t2 are placed using the
                    // insets and colours computed above.
                    ComposeBlockLambdaHolder.topBar(p,t2,x,col,s,0);
                }else{
                    s.skipToGroupEnd();
                }
                break;
            }
        }
        // Every kind returns Unit; its work is what it emits through the composer.
        return a;
    }
}
