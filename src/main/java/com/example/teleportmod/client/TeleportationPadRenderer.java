/*
 * Draws a pad's name as a floating label above each TeleportationPadBlockEntity, coloured by the
 * entity's getNameColorValue and centred over the block. m_6922_ transforms the pose stack,
 * measures the text with the Font taken from the provider context, and draws it over a translucent
 * background. renderGlow builds a tinted, pulsing box around the pad's slab from six quads, using
 * addQuad for the horizontal faces and addVerticalQuad and addVerticalQuadZ for the sides.
 */
package com.example.teleportmod.client;

import com.example.teleportmod.blockentity.TeleportationPadBlockEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.network.chat.Component;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

public class TeleportationPadRenderer implements BlockEntityRenderer<TeleportationPadBlockEntity> {
    private final Font font;

    public TeleportationPadRenderer(BlockEntityRendererProvider.Context context) {
        this.font = context.m_173586_();
    }

    @Override
    public void m_6922_(TeleportationPadBlockEntity blockEntity, float partialTick, PoseStack poseStack,
                      MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
        
        String padName = blockEntity.getPadName();
        
        // A null or empty name returns before any transform, so unnamed pads get no label and the
        // pose stack is left untouched.
        if (padName == null || padName.isEmpty()) {
            return;
        }

        // Render floating text above the pad
        poseStack.m_85836_();
        // The 0.5 offsets put the origin at the block's horizontal centre, which the label
        // centring below relies on.
        poseStack.m_85837_(0.5, 1.3, 0.5); // Move up by 1.3 blocks

        // Make text face the player
        poseStack.m_252781_(Minecraft.m_91087_().m_91290_().m_253208_());

        // Scale the text - use negative scale to flip and make it readable
        float scale = 0.02F;
        // At 0.02 each font unit is 0.02 blocks, so a 50-unit-wide name spans exactly one block.
        poseStack.m_85841_(-scale, -scale, scale);

        // Get the color
        int color = blockEntity.getNameColorValue();

        // Calculate text width for centering
        Component nameComponent = Component.m_237113_(padName);
        // Half this width becomes the start x, so a 50-unit name is drawn from -25 to 25 and stays
        // centred on the pad.
        float textWidth = font.m_92852_(nameComponent);

        // Render the text with background
        Matrix4f matrix = poseStack.m_85850_().m_252922_();
        // The float from m_92141_(0.4F) becomes an alpha byte in the top eight bits with zero RGB,
        // giving a black tint; for example 0.4 becomes 102, so 0x66000000.
        int backgroundColor = (int)(Minecraft.m_91087_().f_91066_.m_92141_(0.4F) * 255.0F) << 24;
        
        // Render without shadow, on a translucent background
        font.m_272077_(nameComponent, -textWidth / 2.0F, 0.0F, 
            color, false, matrix, bufferSource, Font.DisplayMode.NORMAL, backgroundColor, packedLight);

        // Balances the m_85836_ call made before the translation, so the offset, rotation and
        // scale do not carry over to whatever is rendered next.
        poseStack.m_85849_();
    }

    /**
     * Colours the glow with the same value as the label and fades it over time; a block entity
     * without a level uses time 0.
     */
    private void renderGlow(TeleportationPadBlockEntity blockEntity, float partialTick, PoseStack poseStack,
                        MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
        // Get color from block entity
        int colorValue = blockEntity.getNameColorValue();
        // The colour is read as 0xRRGGBB; 0xFF8800 gives red 1.0, green 136/255 ≈ 0.53 and blue
        // 0.0, and any top byte is ignored.
        float red = ((colorValue >> 16) & 0xFF) / 255.0F;
        float green = ((colorValue >> 8) & 0xFF) / 255.0F;
        float blue = (colorValue & 0xFF) / 255.0F;

        // Animated brightness using game's tick count
        long gameTime = blockEntity.m_58904_() != null ? blockEntity.m_58904_().m_46467_() : 0;
        // The sine argument grows by 0.1 per tick, so one full pulse takes about 63 ticks, and
        // partialTick smooths it between ticks; the alpha below then ranges from 0.16 to 0.4.
        float animProgress = (float)(Math.sin((gameTime + partialTick) * 0.1) * 0.3 + 0.7); // 0.4 to 1.0
        
        // Opacity of the glow
        float alpha = 0.4F * animProgress;

        poseStack.m_85836_();

        // Get the vertex buffer for the glow
        VertexConsumer vertexConsumer = bufferSource.m_6299_(RenderType.m_110466_());
        // The 4x4 matrix positions each vertex and the 3x3 one is handed to the quad helpers as
        // their normal matrix.
        Matrix4f matrix4f = poseStack.m_85850_().m_252922_();
        Matrix3f matrix3f = poseStack.m_85850_().m_252943_();

        // Slightly smaller than actual pad (0.05 to 0.95) with glow extending slightly beyond
        float padMinX = 0.05F;
        float padMinZ = 0.05F;
        float padMaxX = 0.95F;
        float padMaxZ = 0.95F;
        float padMinY = 0.0F;
        float padMaxY = 0.13F; // 2/16 block height

        // How much to expand for the glow
        float glowExpand = 0.08F;

        // With the 0.08 expansion the box runs from -0.03 to 1.03 in X and Z, just past the block
        // edges.
        float minX = padMinX - glowExpand;
        float maxX = padMaxX + glowExpand;
        float minZ = padMinZ - glowExpand;
        float maxZ = padMaxZ + glowExpand;
        // Half the expansion, 0.04, is used vertically, so Y runs from -0.04 to 0.17.
        float minY = padMinY - (glowExpand * 0.5F); // Expand downward less
        float maxY = padMaxY + (glowExpand * 0.5F); // Expand upward less

        // Bottom face (floor)
        addQuad(vertexConsumer, matrix4f, matrix3f, minX, minY, minZ, maxX, minY, maxZ, red, green, blue, alpha, 0, -1, 0, packedLight, packedOverlay);
        
        // Top face (ceiling)
        addQuad(vertexConsumer, matrix4f, matrix3f, minX, maxY, minZ, maxX, maxY, maxZ, red, green, blue, alpha, 0, 1, 0, packedLight, packedOverlay);
        
        // North face (front)
        addVerticalQuad(vertexConsumer, matrix4f, matrix3f, minX, maxX, minY, maxY, minZ, red, green, blue, alpha, 0, 0, -1, packedLight, packedOverlay);
        
        // South face (back)
        addVerticalQuad(vertexConsumer, matrix4f, matrix3f, minX, maxX, minY, maxY, maxZ, red, green, blue, alpha, 0, 0, 1, packedLight, packedOverlay);
        
        // West face (left)
        addVerticalQuadZ(vertexConsumer, matrix4f, matrix3f, minX, minZ, maxZ, minY, maxY, red, green, blue, alpha, -1, 0, 0, packedLight, packedOverlay);
        
        // East face (right)
        addVerticalQuadZ(vertexConsumer, matrix4f, matrix3f, maxX, minZ, maxZ, minY, maxY, red, green, blue, alpha, 1, 0, 0, packedLight, packedOverlay);

        poseStack.m_85849_();
    }

    /**
     * Emits the corners (x1,y,z1), (x2,y,z1), (x2,y2,z2), (x1,y2,z2) with UVs from 0,0 to 1,1;
     * both callers pass the same height twice, so the result is a flat rectangle at that height.
     */
    private void addQuad(VertexConsumer consumer, Matrix4f matrix, Matrix3f normal,
                        float x1, float y, float z1, float x2, float y2, float z2,
                        float r, float g, float b, float a,
                        float nx, float ny, float nz, int light, int overlay) {
        consumer.m_252986_(matrix, x1, y, z1).m_85950_(r, g, b, a).m_7421_(0, 0).m_86008_(overlay).m_85969_(light).m_252939_(normal, nx, ny, nz).m_5752_();
        consumer.m_252986_(matrix, x2, y, z1).m_85950_(r, g, b, a).m_7421_(1, 0).m_86008_(overlay).m_85969_(light).m_252939_(normal, nx, ny, nz).m_5752_();
        consumer.m_252986_(matrix, x2, y2, z2).m_85950_(r, g, b, a).m_7421_(1, 1).m_86008_(overlay).m_85969_(light).m_252939_(normal, nx, ny, nz).m_5752_();
        consumer.m_252986_(matrix, x1, y2, z2).m_85950_(r, g, b, a).m_7421_(0, 1).m_86008_(overlay).m_85969_(light).m_252939_(normal, nx, ny, nz).m_5752_();
    }

    /**
     * Rectangle in a plane of constant z spanning x1..x2 and y1..y2, used for the north face at
     * minZ and the south face at maxZ.
     */
    private void addVerticalQuad(VertexConsumer consumer, Matrix4f matrix, Matrix3f normal,
                                 float x1, float x2, float y1, float y2, float z,
                                 float r, float g, float b, float a,
                                 float nx, float ny, float nz, int light, int overlay) {
        consumer.m_252986_(matrix, x1, y1, z).m_85950_(r, g, b, a).m_7421_(0, 0).m_86008_(overlay).m_85969_(light).m_252939_(normal, nx, ny, nz).m_5752_();
        consumer.m_252986_(matrix, x2, y1, z).m_85950_(r, g, b, a).m_7421_(1, 0).m_86008_(overlay).m_85969_(light).m_252939_(normal, nx, ny, nz).m_5752_();
        consumer.m_252986_(matrix, x2, y2, z).m_85950_(r, g, b, a).m_7421_(1, 1).m_86008_(overlay).m_85969_(light).m_252939_(normal, nx, ny, nz).m_5752_();
        consumer.m_252986_(matrix, x1, y2, z).m_85950_(r, g, b, a).m_7421_(0, 1).m_86008_(overlay).m_85969_(light).m_252939_(normal, nx, ny, nz).m_5752_();
    }

    /**
     * Rectangle in a plane of constant x spanning z1..z2 and y1..y2, used for the west face at
     * minX and the east face at maxX.
     */
    private void addVerticalQuadZ(VertexConsumer consumer, Matrix4f matrix, Matrix3f normal,
                                  float x, float z1, float z2, float y1, float y2,
                                  float r, float g, float b, float a,
                                  float nx, float ny, float nz, int light, int overlay) {
        consumer.m_252986_(matrix, x, y1, z1).m_85950_(r, g, b, a).m_7421_(0, 0).m_86008_(overlay).m_85969_(light).m_252939_(normal, nx, ny, nz).m_5752_();
        consumer.m_252986_(matrix, x, y1, z2).m_85950_(r, g, b, a).m_7421_(1, 0).m_86008_(overlay).m_85969_(light).m_252939_(normal, nx, ny, nz).m_5752_();
        consumer.m_252986_(matrix, x, y2, z2).m_85950_(r, g, b, a).m_7421_(1, 1).m_86008_(overlay).m_85969_(light).m_252939_(normal, nx, ny, nz).m_5752_();
        consumer.m_252986_(matrix, x, y2, z1).m_85950_(r, g, b, a).m_7421_(0, 1).m_86008_(overlay).m_85969_(light).m_252939_(normal, nx, ny, nz).m_5752_();
    }

    @Override
    public boolean m_5932_(TeleportationPadBlockEntity blockEntity) {
        return true; // Always render
    }

    @Override
    public int m_142163_() {
        return 48; // Render from 48 blocks away
    }
}
