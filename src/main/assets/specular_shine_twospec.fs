precision mediump float;
uniform vec4 u_MatDiffuse;
uniform vec4 u_MatSpecular;
uniform vec4 u_MatAmbient;
uniform float u_MatShine;
varying vec3 v_Position;
varying vec3 v_Normal;

// Two specular highlights.
// Two fixed lights in eye space: the first highlight is in u_MatSpecular, the second in
// u_MatAmbient, where the renderer puts the second specular colour.
void main() {
    vec3 n = normalize(v_Normal);
    vec3 toEye = normalize(-v_Position);
    float facing = abs(dot(n, toEye));
    float spec1 = pow(max(dot(n, normalize(normalize(vec3(-0.5, 0.5, 1.0)) + toEye)), 0.0), u_MatShine * 8.0);
    float spec2 = pow(max(dot(n, normalize(normalize(vec3(0.5, -0.5, 1.0)) + toEye)), 0.0), u_MatShine * 8.0);
    vec4 diffuse = u_MatDiffuse;
    gl_FragColor = vec4(diffuse.rgb * facing + u_MatSpecular.rgb * spec1 + u_MatAmbient.rgb * spec2, diffuse.a);
}
