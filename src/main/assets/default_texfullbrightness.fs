precision mediump float;
uniform sampler2D u_TextureA;
varying vec2 v_TexCoordinate;

// The texture at full brightness.
void main() {
    gl_FragColor = texture2D(u_TextureA, v_TexCoordinate);
}
