/*
 * Hooks the start of a server player's death handling so that, while a game is running, the throne
 * passes on when the king dies. If another player kills the king, that killer becomes king. Any
 * other death, including one the king causes himself, leads to a random selection. Both paths
 * broadcast a chat message first, then update the king through Battle_for_the_throne.
 */
package cyrator.battle_for_the_throne.mixin;

import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import cyrator.battle_for_the_throne.Battle_for_the_throne;

@Mixin(class_3222.class)
public class PlayerDeathMixin {

    @Inject(method = "method_6078", at = @At("HEAD")) // onDeath(DamageSource)
    private void onPlayerDeath(class_1282 damageSource, CallbackInfo ci) {
        class_3222 victim = (class_3222) (Object) this;
        
        // Deaths outside a running game are ignored, so no succession happens before the game
        // starts.
        if (!Battle_for_the_throne.isGameStarted()) return;
        
        class_3222 kingPlayer = Battle_for_the_throne.getKingPlayer();
        // 목숨을 잃은 사람이 현재 '왕'인 경우에만 승계 로직 수행
        if (kingPlayer != null && victim.method_5667().equals(kingPlayer.method_5667())) {
            MinecraftServer server = victim.method_5682();
            class_1297 attacker = damageSource.method_5529();
            
            // 누군가에 의해 피살된 경우 해당 플레이어를 새로운 왕으로 등극
            if (attacker instanceof class_3222 && !attacker.method_5667().equals(victim.method_5667())) {
                class_3222 newKingPlayer = (class_3222) attacker;
                // Only the broadcast depends on the server. setKingPlayer still runs and receives
                // the same reference either way.
                if (server != null) {
                    server.method_3760().method_43514(
                        class_2561.method_43470("§c[⚔] §b" + newKingPlayer.method_5477().getString() + "§e님이 왕 §c" + victim.method_5477().getString() + "§e님을 처치하고 새로운 왕으로 등극했습니다!"), 
                        false
                    );
                }
                Battle_for_the_throne.setKingPlayer(newKingPlayer, server);
            } else {
                // 자폭하거나 다른 원인(낙하, 스스로)으로 사망한 경우 완전히 무작위로 새로운 왕 선출
                if (server != null) {
                    server.method_3760().method_43514(
                        class_2561.method_43470("§c[!] 왕 §c" + victim.method_5477().getString() + "§e님이 사망하셨습니다! 새로운 왕을 무작위로 선출합니다."), 
                        false
                    );
                }
                Battle_for_the_throne.selectRandomKing(server);
            }
        }
    }
}
