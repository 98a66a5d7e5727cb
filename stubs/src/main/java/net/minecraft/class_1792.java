// Stand-in for Minecraft's Item and Item.Settings; Settings records what it is given.
package net.minecraft;

public class class_1792 implements class_1935 {
    public final class_1793 settings;

    public class_1792(class_1793 settings) { this.settings = settings; }

    /**
     * Always false here, whereas Minecraft's Item shows a glint for enchanted stacks.
     */
    public boolean method_7886(class_1799 stack) { return false; }

    public class_1799 method_7854() { return new class_1799(this); }

    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) { return class_1269.PASS; }

    /**
     * Fixed false and 1.0 below; Minecraft reads the stack's tool component.
     */
    public boolean method_58405(class_1799 stack, class_2680 state) { return false; }

    public float method_58404(class_1799 stack, class_2680 state) { return 1.0f; }

    public static class class_1793 {
        public int maxCount = 64;
        public class_5321<class_1792> key;
        public class_9886 material;
        public float attackDamage, attackSpeed;

        public class_1793 method_7889(int maxCount) {
            this.maxCount = maxCount;
            return this;
        }

        public class_1793 method_63686(class_5321<class_1792> key) {
            this.key = key;
            return this;
        }

        public class_1793 method_66333(class_9886 material, float attackDamage, float attackSpeed) {
            this.material = material;
            this.attackDamage = attackDamage;
            this.attackSpeed = attackSpeed;
            return this;
        }
    }
}
