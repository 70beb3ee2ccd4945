precision mediump float;
uniform sampler2D u_TextureA;
uniform vec4 u_LightPos;
uniform float u_Density;
varying vec2 v_TexCoordinate;

// Rays from u_LightPos (in texture coordinates): samples along the line towards the light, each
// weaker than the last. u_Density sets how far the rays reach.
void main() {
    vec2 step = (v_TexCoordinate - u_LightPos.xy) * u_Density / 16.0;
    vec2 coord = v_TexCoordinate;
    vec4 sum = vec4(0.0);
    float weight = 1.0;
    float total = 0.0;
    for (int i = 0; i < 16; i++) {
        sum += texture2D(u_TextureA, coord) * weight;
        total += weight;
        coord -= step;
        weight *= 0.9;
    }
    gl_FragColor = sum / total;
}
