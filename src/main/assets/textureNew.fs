precision mediump float;
uniform sampler2D u_TextureA;
uniform vec4 u_MatDiffuse;
varying vec2 v_TexCoordinate;

// The texture times the diffuse colour.
void main() {
    gl_FragColor = texture2D(u_TextureA, v_TexCoordinate) * u_MatDiffuse;
}
