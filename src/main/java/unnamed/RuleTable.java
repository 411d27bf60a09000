/*
 * Builds a fixed table of 32 static rules when the class initializes. Each rule pairs an
 * id-numbered content object with an id-numbered node object. Fields typed DelegatingRenderer come
 * from createRule, and the rest come from RuleBuilders.create. applyRule resolves a value against
 * a node through an owner and falls back to Boolean.FALSE. The JVM runs the static block once,
 * before any field is read, so every rule exists by the time it is used.
 */
package unnamed;

import java.lang.invoke.VarHandle;

public abstract class RuleTable {
   public static final Rule rule1;
   public static final Rule rule2;
   public static final Rule rule3;
   public static final Rule rule4;
   public static final Rule rule5;
   public static final Rule rule6;
   public static final Rule rule7;
   public static final Rule rule8;
   public static final Rule rule9;
   public static final Rule rule10;
   public static final Rule rule11;
   public static final Rule rule12;
   public static final Rule rule13;
   public static final Rule rule14;
   public static final Rule rule15;
   public static final Rule rule16;
   public static final Rule rule17;
   public static final DelegatingRenderer rule18;
   public static final DelegatingRenderer rule19;
   public static final DelegatingRenderer rule20;
   public static final DelegatingRenderer rule21;
   public static final Rule rule22;
   public static final Rule rule23;
   public static final DelegatingRenderer rule24;
   public static final DelegatingRenderer rule25;
   public static final DelegatingRenderer rule26;
   public static final Rule rule27;
   public static final Rule rule28;
   public static final Rule rule29;
   public static final DelegatingRenderer rule30;
   public static final DelegatingRenderer rule31;
   public static final DelegatingRenderer rule32;

   /**
    * Returns owner.resolve(node, value) when both the value and that result are non-null. In every
    * other case it returns Boolean.FALSE, so callers never receive null.
    */
   public static final Object applyRule(Object value, Owner owner, Node node) {
      // A null value skips resolve entirely, so the owner is never asked about it.
      if (value != null) {
         Object result = owner.resolve(node, value);
         if (result != null) {
            return result;
         }
      }
      return Boolean.FALSE;
   }

   /**
    * Builds a renderer and sets its content and node before returning it.
    */
   public static final DelegatingRenderer createRule(Invokable content, Callback node) {
      DelegatingRenderer renderer = new DelegatingRenderer();
      renderer.content = content;
      renderer.node = node;
      // The store-store fence keeps the writes to content and node ordered before any later store
      // that publishes the renderer. Without it, another thread reading a racily published
      // reference could observe the fields still unset.
      VarHandle.storeStoreFence();
      return renderer;
   }

   static {
      // Across the whole table, PrimaryContents uses ids 4 to 29, SecondaryContents uses 0 to 4,
      // PrimaryNodes uses 19 to 29 and SecondaryNodes uses 0 to 19. Each id appears exactly once
      // within its class, so a new rule should take an unused id.
      rule1 = RuleBuilders.create(new PrimaryContents((byte) 4), new PrimaryNodes((byte) 20));
      rule2 = RuleBuilders.create(new PrimaryContents((byte) 11), new SecondaryNodes((byte) 2));
      rule3 = RuleBuilders.create(new PrimaryContents((byte) 23), new SecondaryNodes((byte) 14));
      rule4 = RuleBuilders.create(new SecondaryContents((byte) 0), new SecondaryNodes((byte) 16));
      rule5 = RuleBuilders.create(new SecondaryContents((byte) 2), new SecondaryNodes((byte) 17));
      rule6 = RuleBuilders.create(new PrimaryContents((byte) 9), new PrimaryNodes((byte) 29));
      rule7 = RuleBuilders.create(new PrimaryContents((byte) 20), new SecondaryNodes((byte) 10));
      rule8 = RuleBuilders.create(new SecondaryContents((byte) 1), new SecondaryNodes((byte) 18));
      rule9 = RuleBuilders.create(new SecondaryContents((byte) 3), new SecondaryNodes((byte) 19));
      rule10 = RuleBuilders.create(new SecondaryContents((byte) 4), new PrimaryNodes((byte) 19));
      rule11 = RuleBuilders.create(new PrimaryContents((byte) 5), new PrimaryNodes((byte) 21));
      rule12 = RuleBuilders.create(new PrimaryContents((byte) 6), new PrimaryNodes((byte) 22));
      rule13 = RuleBuilders.create(new PrimaryContents((byte) 7), new PrimaryNodes((byte) 23));
      rule14 = RuleBuilders.create(new PrimaryContents((byte) 8), new PrimaryNodes((byte) 24));
      rule15 = RuleBuilders.create(new PrimaryContents((byte) 10), new PrimaryNodes((byte) 25));
      rule16 = RuleBuilders.create(new PrimaryContents((byte) 12), new PrimaryNodes((byte) 26));
      rule17 = RuleBuilders.create(new PrimaryContents((byte) 13), new PrimaryNodes((byte) 27));
      // rule18 is the only rule built from the shared DefaultContent and DefaultNode singletons
      // rather than from id-numbered instances.
      rule18 = createRule(DefaultContent.INSTANCE, DefaultNode.INSTANCE);
      rule19 = createRule(new PrimaryContents((byte) 14), new PrimaryNodes((byte) 28));
      rule20 = createRule(new PrimaryContents((byte) 15), new SecondaryNodes((byte) 0));
      rule21 = createRule(new PrimaryContents((byte) 16), new SecondaryNodes((byte) 1));
      rule22 = RuleBuilders.create(new PrimaryContents((byte) 17), new SecondaryNodes((byte) 3));
      rule23 = RuleBuilders.create(new PrimaryContents((byte) 18), new SecondaryNodes((byte) 4));
      rule24 = createRule(new PrimaryContents((byte) 19), new SecondaryNodes((byte) 5));
      rule25 = createRule(new PrimaryContents((byte) 21), new SecondaryNodes((byte) 6));
      rule26 = createRule(new PrimaryContents((byte) 22), new SecondaryNodes((byte) 7));
      rule27 = RuleBuilders.create(new PrimaryContents((byte) 24), new SecondaryNodes((byte) 8));
      rule28 = RuleBuilders.create(new PrimaryContents((byte) 25), new SecondaryNodes((byte) 9));
      rule29 = RuleBuilders.create(new PrimaryContents((byte) 26), new SecondaryNodes((byte) 11));
      rule30 = createRule(new PrimaryContents((byte) 27), new SecondaryNodes((byte) 12));
      rule31 = createRule(new PrimaryContents((byte) 28), new SecondaryNodes((byte) 13));
      rule32 = createRule(new PrimaryContents((byte) 29), new SecondaryNodes((byte) 15));
   }
}
