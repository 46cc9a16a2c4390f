/*
 * Draws a three-line text overlay in the HUD's top-left corner each time the HUD renders: the
 * remaining game time as MM:SS, the current king's name, and the local player's block coordinates.
 * The time and king come from static getters on Battle_for_the_throne. Nothing is drawn until a
 * player and a world are loaded.
 */
package cyrator.battle_for_the_throne.client;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_1657;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_9779;

import cyrator.battle_for_the_throne.Battle_for_the_throne;

@Environment(EnvType.CLIENT)
public class Battle_for_the_throneClient implements ClientModInitializer, HudRenderCallback {

    /**
     * Registering this instance makes onHudRender run each time the HUD is drawn.
     */
    @Override
    public void onInitializeClient() {
        // HUD 그리기 이벤트 구독
        HudRenderCallback.EVENT.register(this);
    }

    @Override
    public void onHudRender(class_332 drawContext, class_9779 tickCounter) {
        class_310 client = class_310.method_1551();
        // 게임을 플레이하고 있는 상태에서만 렌더링
        if (client == null || client.field_1724 == null || client.field_1687 == null) return;
        
        class_327 textRenderer = client.field_1772;
        class_1657 player = client.field_1724;
        int remainingTicks = Battle_for_the_throne.getRemainingTicks();
        
        // 남은 시간 계산 (MM:SS)
        int totalSeconds = remainingTicks / 20;
        int mins = totalSeconds / 60;
        int secs = totalSeconds % 60;
        String timeText = String.format("§e[남은 시간] §f%02d:%02d", mins, secs);
        
        // 현재 왕 텍스트
        String kingText = "§a[현재 왕] §f" + Battle_for_the_throne.getCurrentKing();
        
        // 현재 내 좌표 텍스트
        String posText = String.format("§f[내 위치] X: %d / Y: %d / Z: %d", 
                player.method_31477(), player.method_31478(), player.method_31479());
        
        // Lines stack 12 pixels apart, starting at (10, 10).
        int x = 10;
        int y = 10;
        int lineHeight = 12;
        
        drawContext.method_25303(textRenderer, timeText, x, y, 0xFFFFFF);
        drawContext.method_25303(textRenderer, kingText, x, y + lineHeight, 0xFFFFFF);
        drawContext.method_25303(textRenderer, posText, x, y + lineHeight * 2, 0xFFFFFF);
    }
}
