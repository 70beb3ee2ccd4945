precision mediump float;
uniform sampler2D u_TextureA;
uniform float u_Blur;
varying vec2 v_TexCoordinate;

// A horizontal Gaussian blur over 9 taps; u_Blur sets the tap spacing.
vec4 blur(vec2 step) {
    vec4 sum = texture2D(u_TextureA, v_TexCoordinate) * 0.2270270;
    sum += (texture2D(u_TextureA, v_TexCoordinate + step) + texture2D(u_TextureA, v_TexCoordinate - step)) * 0.1945946;
    sum += (texture2D(u_TextureA, v_TexCoordinate + 2.0 * step) + texture2D(u_TextureA, v_TexCoordinate - 2.0 * step)) * 0.1216216;
    sum += (texture2D(u_TextureA, v_TexCoordinate + 3.0 * step) + texture2D(u_TextureA, v_TexCoordinate - 3.0 * step)) * 0.0540541;
    sum += (texture2D(u_TextureA, v_TexCoordinate + 4.0 * step) + texture2D(u_TextureA, v_TexCoordinate - 4.0 * step)) * 0.0162162;
    return sum;
}

void main() {
    gl_FragColor = blur(vec2(u_Blur * 0.0005, 0.0));
}
